/*
 * Renders a settings screen from a list of grouped item descriptions. SettingsView builds a
 * scaffold with a top bar and a scrolling column, and for each group it shows an optional header,
 * hands the group to SettingsCard, then shows an optional footer. SettingsCard checks each item's
 * type to pick a UI component for its row, shows placeholder text when a group has no items, and
 * closes the group with a border chosen by its bottomBorder value. Small private helpers map item
 * data onto shared components, and extension helpers turn radio settings and tint enums into
 * component arguments. When disabled, the content is dimmed and an overlay absorbs touches, and a
 * dialog, if given, is composed last.
 */
package inc.combustion.app.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import inc.combustion.app.ui.components.BinarySetting
import inc.combustion.app.ui.components.CallToActionCardContent
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTextListItem
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.HowToUseRemoteViewingCard
import inc.combustion.app.ui.components.LabelMediumText
import inc.combustion.app.ui.components.LabelSecondaryText
import inc.combustion.app.ui.components.RadioGridItem
import inc.combustion.app.ui.components.RadioGridView
import inc.combustion.app.ui.components.UniversalSettingsItem
import inc.combustion.app.ui.components.VersionField
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.Typography
import inc.combustion.app.ui.theme.combustionColors

/**
 * Draws the whole screen, with groups in the order the caller gives them; topMatter and
 * bottomMatter sit above and below all groups inside the same scroll. Setting disabled does two
 * things: it fades the column to 0.4 alpha and adds an overlay that blocks touches.
 */
@Composable
fun SettingsView(
    title: String,
    settings: List<SettingsItemGroup>,
    topMatter: (@Composable () -> Unit)? = null,
    bottomMatter: (@Composable () -> Unit)? = null,
    disabled: Boolean = false,
    dialog: (@Composable () -> Unit)? = null,
    onBackButtonClick: () -> Unit
) {
    // Only the top and bottom scaffold insets are applied to the column, so any horizontal padding
    // comes from the individual rows, which add their own 16dp where needed.
    Scaffold(
        topBar = {
            CombustionTopBar(
                title = CombustionTopBarTitle.Text(title),
                onBackButtonClick = onBackButtonClick,
                null,
                containerColor = MaterialTheme.combustionColors.backgroundSecondary,
                settingsBar = true
            )
        },
        containerColor = MaterialTheme.combustionColors.backgroundPrimary,
    ) { innerPadding ->
        Column(modifier = Modifier
            .padding(
                top = innerPadding.calculateTopPadding(),
                bottom = innerPadding.calculateBottomPadding()
            )
            .verticalScroll(rememberScrollState()).alpha(if (disabled) 0.4f else 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // topMatter is inside the scrolling column, so it scrolls away with the groups rather
            // than staying pinned.
            topMatter?.invoke()

            // Each group gets its own inner column so its header, card and footer always stay
            // together in that order.
            settings.forEach { group ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null header draws nothing and reserves no space.
                    group.header?.let {
                        LabelMediumText(
                            text = it, modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp, bottom = 8.dp)
                        )
                    }

                    SettingsCard(group = group)

                    // The footer's top padding is 16dp when group.bottomBorder.isProgress holds
                    // and 0dp otherwise; the SOLID divider already ends with 16dp of bottom
                    // padding.
                    group.footer?.let {
                        LabelSecondaryText(
                            text = it, modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = if (group.bottomBorder.isProgress) 16.dp else 0.dp)
                        )
                    }
                }
            }
            bottomMatter?.invoke()
            // Leaves 48dp of empty space after the last content at the bottom of the scroll.
            Spacer(modifier = Modifier.height(48.dp))
        }
        // The overlay fills the scaffold body and has an empty click handler with no indication,
        // so taps are consumed without a ripple. The remembered interaction source persists across
        // recompositions.
        if (disabled) {
            // Swallows touches so the content underneath can't be used
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            )
        }
        // Composed after the overlay, so it is placed above it in drawing order and is not blocked
        // by it.
        dialog?.invoke()
    }
}

/**
 * Lays out one group. Rows are shown when there are items, otherwise the placeholder text is
 * shown. The bottom border is drawn in either case.
 */
@Composable
private fun SettingsCard(group: SettingsItemGroup) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no items and a null placeholderText, nothing is drawn here and only the border
        // appears.
        if (group.items.isNotEmpty()) {
            // Each item type maps to exactly one component. Several types reuse
            // UniversalSettingsItem with different sets of arguments.
            group.items.forEach { item ->
                when (item) {
                    is SettingsItem.Text -> {
                        // Text and BinarySetting rows get 16dp horizontal padding from this call,
                        // while the UniversalSettingsItem rows get no modifier from here.
                        CombustionTextListItem(
                            title = item.title,
                            body = item.body,
                            trailingText = item.trailingText,
                            emphasizeTrailingText = item.emphasizeTrailingText,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }

                    is SettingsItem.RichText -> {
                        UniversalSettingsItem(
                            title = item.title,
                            body = item.body,
                            startComposable = item.startComposable,
                            startImageResource = item.imageResource,
                            startImageWidth = item.imageWidth
                        )
                    }

                    is SettingsItem.HowToUseRemoteViewingPanel -> {
                        HowToUseRemoteViewingPanel(modifier = Modifier.padding(16.dp))
                    }

                    is SettingsItem.Image -> {
                        ImageLink(item.resource, item.text, item.onClick)
                    }

                    is SettingsItem.BinarySetting -> {
                        BinarySetting(
                            title = item.title,
                            overrideCheckedColor = item.overrideCheckedColor,
                            value = item.value,
                            onClick = item.onClick,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }

                    is SettingsItem.RadioGridSetting<*> -> {
                        // The payload type is unknown at this point. Calling the generic extension
                        // keeps the item's payloads and its isSelected and onSelectClick callbacks
                        // typed against the same T.
                        item.ToRadioGridView()
                    }

                    is SettingsItem.VerifyEmailCallToAction -> {
                        // The title, body and button text are fixed, and only the resend click
                        // handler comes from the item.
                        CallToActionCardContent(
                            title = "You're Almost There!",
                            body = "Please verify your email to use MeatNet Cloud. Check your inbox for the verification link.",
                            buttonText = "Resend Verification Email",
                            onActionClick = item.onClick,
                            modifier = Modifier.padding(16.dp)
                        )
                    }

                    is SettingsItem.ExternalLink -> {
                        ExternalLink(item.text, item.onClick)
                    }

                    is SettingsItem.Navigation -> {
                        NavigationLink(item.title, item.text, item.onClick)
                    }

                    is SettingsItem.RichNavigation -> {
                        // Inside with(item) the item's fields read as plain names. The two tint
                        // enums are converted to theme colors by toColor before they are passed
                        // on.
                        with(item) {
                            UniversalSettingsItem(
                                title = title,
                                trailingText = text,
                                startIconPainter = startIconPainter,
                                startIconTint = startIconTint.toColor(),
                                endIconPainter = endIconPainter,
                                endIconTint = endIconTint.toColor(),
                                onClick = onClick,
                                onEndIconClick = onEndIconClick,
                                showEndProgressIndicator = showEndProgressIndicator,
                                startComposable = startComposable,
                                startImageResource = startImageResource,
                                startImageWidth = startImageWidth
                            )
                        }
                    }

                    is SettingsItem.Version -> {
                        // The item's title becomes the label and its value becomes the version
                        // text.
                        VersionField(
                            text = item.title,
                            version = item.value,
                            modifier = Modifier.padding(16.dp)
                        )
                    }

                    is SettingsItem.Button -> {
                        // Button rows always use the MoreVert icon tinted textPrimary, which
                        // replaces ButtonField's default primary tint. The item's click is wired
                        // only to the end icon, not to the whole row.
                        ButtonField(
                            title = item.title,
                            body = item.body,
                            painter = rememberVectorPainter(Icons.Default.MoreVert),
                            iconTint = MaterialTheme.combustionColors.textPrimary,
                            onClick = item.onClick
                        )
                    }
                }
            }
        } else {
            // The placeholder is padded 11dp vertically so that it takes a row-like height in an
            // empty group.
            group.placeholderText?.let {
                CombustionLabel(
                    text = it,
                    style = Typography.bodyMedium,
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 11.dp)
                )
            }
        }
        // Every enum value is handled: SOLID draws a divider, PROGRESS draws an indeterminate bar,
        // and NONE draws nothing.
        when (group.bottomBorder) {
            SettingsBottomBorder.SOLID -> {
                // The divider ends with 16dp of bottom padding, which separates it from whatever
                // follows the group.
                HorizontalDivider(
                    thickness = 1.dp, modifier = Modifier
                        .padding(bottom = 16.dp),
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }

            SettingsBottomBorder.PROGRESS -> {
                // This progress bar has no progress value, so it animates indefinitely across the
                // full width.
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }

            SettingsBottomBorder.NONE -> {}
        }
    }
}

/**
 * Shows a drawable at full width, scaled to fit that width. clip follows padding, so the 10dp
 * rounded corners apply to the image area and not the padding. clickable follows clip, so the
 * touch area matches the clipped image. The text doubles as the content description.
 */
@Composable
private fun ImageLink(
    resource: Int,
    text: String,
    onClick: () -> Unit
) {
    Image(
        painter = painterResource(resource),
        contentDescription = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable { onClick() },
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * Renders a row whose only content is its title, tinted with the primary color. The whole row is
 * clickable.
 */
@Composable
private fun ExternalLink(title: String, onClick: () -> Unit) {
    UniversalSettingsItem(
        title = title,
        titleColor = MaterialTheme.colorScheme.primary,
        onClick = onClick
    )
}

/**
 * Renders a row with an optional trailing text, for example a current value. When text is null,
 * only the title shows.
 */
@Composable
private fun NavigationLink(
    title: String,
    text: String? = null,
    onClick: () -> Unit
) {
    UniversalSettingsItem(
        title = title,
        trailingText = text,
        onClick = onClick
    )
}

/**
 * Renders a row with an end icon. The click goes to onEndIconClick, so only the icon reacts, and
 * the title doubles as the icon's content description.
 */
@Composable
private fun ButtonField(
    title: String,
    body: String?,
    painter: Painter,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    onClick: () -> Unit
) {
    UniversalSettingsItem(
        title = title,
        body = body,
        endIconPainter = painter,
        endIconTint = iconTint,
        endIconContentDescription = title,
        onEndIconClick = onClick
    )
}

/**
 * Passes the modifier straight through, so the 16dp padding set by SettingsCard applies to the
 * card.
 */
@Composable
private fun HowToUseRemoteViewingPanel(modifier: Modifier = Modifier) {
    HowToUseRemoteViewingCard(
        modifier = modifier
    )
}

/**
 * The theme wraps empty content, so this preview renders nothing visible.
 */
@Preview
@Composable
fun FieldsPreview() {
    CombustionIncTheme { }
}

/**
 * Like the other preview, this renders only an empty theme.
 */
@Preview
@Composable
fun PlaceholderPreview() {
    CombustionIncTheme { }
}

/**
 * Converts each radio entry into a RadioGridItem that keeps only its title and payload. The column
 * count and the selection callbacks are passed through unchanged.
 */
@Composable
private fun <T> SettingsItem.RadioGridSetting<T>.ToRadioGridView() {
    return with(this) {
        RadioGridView(
            columns = columns,
            radioItems = radioItems.map { RadioGridItem(it.title, it.payload) },
            isSelected = isSelected,
            onSelectClick = onSelectClick
        )
    }
}

/**
 * Resolves a tint enum against the current theme, so the colors follow theme changes. Because the
 * when is used as an expression, adding an enum value requires a new branch here.
 */
@Composable
private fun SettingsIconTintColor.toColor(): Color {
    return when (this) {
        SettingsIconTintColor.STANDARD -> MaterialTheme.combustionColors.textSecondary
        SettingsIconTintColor.ACCENT -> MaterialTheme.colorScheme.primary
        SettingsIconTintColor.ERROR -> MaterialTheme.combustionColors.systemRed
    }
}
