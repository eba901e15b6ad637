package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Types for each row in the settings list.
 */
sealed class SettingsItem {
    /**
     * Displays version number information for the app.
     * @param title The version column title
     * @param value The version number in string form
     */
    data class Version(val title: String, val value: String): SettingsItem()

    /**
     * The call to action to verify an email address.
     * @param onClick The action to perform when the user presses detail area of this row.
     */
    data class VerifyEmailCallToAction(val onClick: () -> Unit): SettingsItem()

    /**
     * Binary setting with a title and a switch.
     *
     * @param title The text to display as the title
     * @param value The starting value of the switch
     * @param overrideCheckedColor Optional color to use when the switch is on.
     * @param onClick Action to perform when the switch is toggled
     */
    data class BinarySetting(
            val title: String,
            val value: Boolean,
            val overrideCheckedColor: (() -> Color)? = null,
            val onClick: (Boolean) -> Unit
    ) : SettingsItem() {
        /**
         * Unlike Navigation and Button, this keeps onClick and overrideCheckedColor in equality.
         * The data class's generated hashCode covers the same four fields, so the equals/hashCode
         * contract holds. A lambda literal compares by identity, so rebuilding the item with a new
         * lambda makes it unequal to the old one.
         */
        override fun equals(other: Any?): Boolean {
            // The type check also rejects null, so a null argument returns false.
            return (other is BinarySetting)
                    && this.title == other.title
                    && this.value == other.value
                    && this.overrideCheckedColor == other.overrideCheckedColor
                    && this.onClick == other.onClick
        }
    }

    /**
     * Image with an overlay button
     *
     * @param resource Resource ID for the image
     * @param text Button text
     * @param onClick Action for the button to perform
     */
    data class Image (val resource: Int, val text: String, val onClick: () -> Unit): SettingsItem()

    /**
     * Item with a title and a forward navigation arrow
     *
     * @param title The main text for the item
     * @param text Optional preceding text for the item
     * @param onClick Action to perform on click
     */
    data class Navigation(val title: String, val text: String? = null, val onClick: () -> Unit): SettingsItem() {
        // The click action is not part of the item's identity.
        override fun equals(other: Any?): Boolean {
            // Two rows with the same title and text are equal even when their click handlers
            // differ.
            return (other is Navigation)
                    && this.title == other.title
                    && this.text == other.text
        }

        /**
         * This must drop onClick as equals does. Otherwise the generated hashCode would hash the
         * lambda, and two equal rows could hash differently in sets, maps or keyed lists.
         */
        override fun hashCode(): Int {
            // A null text adds 0. For title "A" (hash 65) and no text, this gives 65 * 31 = 2015.
            // Larger values overflow and wrap silently, which is harmless for hashing.
            return title.hashCode() * 31 + (text?.hashCode() ?: 0)
        }
    }

    /**
     * Item with a title and an action button
     *
     * @param title Title text for the item
     * @param body Optional body text for the item
     * @param onClick Action for the button to perform
     */
    data class Button(val title: String, val body: String?, val onClick: () -> Unit): SettingsItem() {
        // The click action is not part of the item's identity.
        override fun equals(other: Any?): Boolean {
            // Two rows with the same title and body are equal even when their click handlers
            // differ.
            return (other is Button)
                    && this.title == other.title
                    && this.body == other.body
        }

        /**
         * As in Navigation, the hash must leave out onClick so items that are equal also hash
         * equally.
         */
        override fun hashCode(): Int {
            // A null body contributes 0, so Button("A", null) and Button("A", null) with different
            // actions both hash to 2015.
            return title.hashCode() * 31 + (body?.hashCode() ?: 0)
        }
    }

    /**
     * Item with an external link icon.
     *
     * @param text Text for the link
     * @param onClick Action to open the link
     */
    data class ExternalLink(val text: String, val onClick: () -> Unit): SettingsItem()

    /**
     * Panel describing how to use remote viewing.
     */
    data object HowToUseRemoteViewingPanel: SettingsItem()

    /**
     * List item with radio buttons in a grid (select exactly one item at a time). Each item in the
     * list needs to have a human-readable title and payload.
     *
     * @param columns Number of columns in the grid
     * @param radioItems List of items, with a human-readable title and value
     * @param isSelected Check if this item is already selected.
     * @param onSelectClick Action to perform when something becomes selected.
     */
    data class RadioGridSetting<T> (
            val columns: Int,
            val radioItems: List<RadioGridSettingItem<T>>,
            val isSelected: (T) -> Boolean,
            val onSelectClick: (T) -> Unit): SettingsItem() {
        /**
         * This class is nested, not inner, so its T is separate from the outer T. The two are only
         * linked through radioItems. Because T is declared out, a RadioGridSettingItem<Int> can
         * stand where a RadioGridSettingItem<Number> is expected.
         */
        data class RadioGridSettingItem<out T>(val title: String, val payload: T)
    }

    /**
     * List item with set and customizable icons. Can be used as a one-line navigation list item,
     * or it can be styled in various ways to keep the same style.
     *
     * @param title The main text for the item
     * @param text Optional preceding text for the item
     * @param startComposable Block of content to display on the left side of the item.
     * @param startImageResource Optional resource to display as the image
     * @param startImageWidth Optional image width alteration for the image specified by
     * [startImageResource]
     * @param startIconPainter Optional icon painter for the leading icon
     * @param startIconTint Optional tint color for the leading icon
     * @param endIconPainter Optional icon painter for the trailing icon
     * @param endIconTint Optional tint color for the trailing icon
     * @param onEndIconClick Optional action to perform when the trailing icon is clicked
     * @param showEndProgressIndicator Optionally show a progress indicator instead of the icon.
     * @param onClick Action to perform on click
     */
    data class RichNavigation(
            val title: String,
            val text: String? = null,
            val startComposable: (@Composable (outerModifier: Modifier) -> Unit)? = null,
            val startImageResource: Int? = null,
            val startImageWidth: Dp = 56.dp,
            val startIconPainter: Painter? = null,
            val startIconTint: SettingsIconTintColor = SettingsIconTintColor.STANDARD,
            val endIconPainter: Painter? = null,
            val endIconTint: SettingsIconTintColor = SettingsIconTintColor.STANDARD,
            val onEndIconClick: (() -> Unit)? = null,
            val showEndProgressIndicator: Boolean = false,
            val onClick: () -> Unit): SettingsItem()

    /**
     * List item with additional customizable icons
     *
     * @param title The main text for the item
     * @param body Optional preceding text for the item
     * @param startComposable Block of content to display on the left side of the item.
     * @param imageResource Optional resource to display as the image
     * @param imageWidth Optional image width alteration for the image specified by [imageResource]
     */
    data class RichText(
            val title: String,
            val body: String? = null,
            val startComposable: (@Composable (outerModifier: Modifier) -> Unit)? = null,
            val imageResource: Int? = null,
            val imageWidth: Dp = 64.dp
    ): SettingsItem()

    /**
     * Standard list item with text styling
     *
     * @param title The main text for the item
     * @param body Optional preceding text for the item
     * @param trailingText Optional trailing text on the right side of the item
     * @param emphasizeTrailingText If true, emphasize the trailing text
     */
    data class Text(
            val title: String,
            val body: String?,
            val trailingText: String?,
            val emphasizeTrailingText: Boolean = true
    ) : SettingsItem()
}
