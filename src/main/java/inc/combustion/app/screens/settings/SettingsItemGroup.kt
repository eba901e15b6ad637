/*
 * Groups settings items with optional placeholder, header and footer text and a bottom border
 * style, which defaults to solid.
 */
package inc.combustion.app.screens.settings

data class SettingsItemGroup(
    val items: List<SettingsItem>,
    val placeholderText: String? = null,
    val header: String? = null,
    val footer: String? = null,
    val bottomBorder: SettingsBottomBorder = SettingsBottomBorder.SOLID
) {
    companion object {
        /**
         * An empty group whose bottom border is a progress indicator.
         */
        val PROGRESS_ONLY =
            SettingsItemGroup(
                items = emptyList(),
                bottomBorder = SettingsBottomBorder.PROGRESS
            )
    }
}
