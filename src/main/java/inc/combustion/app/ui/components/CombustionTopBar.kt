/*
 * Draws the app's top bar in one of two layouts: a left-aligned TopAppBar when settingsBar is set
 * and the title is text, or else a CenterAlignedTopAppBar. The back-button slot and the
 * commit-button slot are built once as composable lambdas, and both layouts share them, so the
 * optional buttons look the same in either layout. Three previews show the image-title,
 * centered-text and left-aligned-text cases.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography
import timber.log.Timber

/**
 * App-level top bar with an optional back button, optional title and optional commit button.
 * If no back button is provided, no back button is shown.
 * With [settingsBar] and a text title, the title is left aligned; otherwise it is centered.
 * */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CombustionTopBar(
        title: CombustionTopBarTitle?,
        onBackButtonClick: (() -> Unit)?,
        commitButton: Pair<String, () -> Unit>?,
        modifier: Modifier = Modifier,
        isCommitButtonEnabled: Boolean = true,
        isCommitButtonFilled: Boolean = false,
        containerColor: Color = MaterialTheme.colorScheme.surface,
        settingsBar: Boolean = false
) {
    // Shared by both bar layouts; when onBackButtonClick is null this lambda emits nothing, so the
    // navigation slot stays empty.
    val navigationIcon =
        @Composable {
            if (onBackButtonClick != null) {
                IconButton(onClick = { onBackButtonClick() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }

    // Typed as a RowScope extension because the actions parameter of both app bars expects that
    // receiver; with a null commitButton the slot is empty.
    val actions: @Composable (RowScope.() -> Unit) = {
        if (commitButton != null) {
            // An unfilled button takes the bar's containerColor as its background with primary
            // text, so only the label stands out; a filled button uses a primary background with
            // background-colored text.
            val buttonColors = ButtonDefaults.buttonColors(
                containerColor = if (isCommitButtonFilled) {
                    MaterialTheme.colorScheme.primary
                } else {
                    containerColor
                },
                contentColor = if (isCommitButtonFilled) {
                    MaterialTheme.colorScheme.background
                } else {
                    MaterialTheme.colorScheme.primary
                },
                disabledContainerColor =
                    if (isCommitButtonFilled) {
                        // When disabled, a filled button falls back to the default disabled
                        // container, while an unfilled one keeps the bar color so it still blends
                        // in.
                        ButtonDefaults.buttonColors().disabledContainerColor
                    } else {
                        containerColor
                    }
            )

            // The pair's first value is the label and its second is the click handler; enabled
            // state comes only from isCommitButtonEnabled.
            Button(
                onClick = { commitButton.second.invoke() },
                enabled = isCommitButtonEnabled,
                colors = buttonColors
            ) {
                Text(text = commitButton.first, style = MaterialTheme.typography.labelMedium)
            }
        }
    }

    // Both conditions must hold; the type check also smart-casts title so title.text can be read
    // below. With settingsBar true but an Image or null title, control falls through to the
    // centered bar.
    if (settingsBar && title is CombustionTopBarTitle.Text){
        // This layout takes its container color from combustionColors.backgroundPrimary and not
        // from the containerColor parameter, which here only affects the commit button's colors;
        // its title uses onSurface and the larger Scandia style.
        TopAppBar(
            title = {
                Text(
                    text = title.text,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = CombustionTextStyles.scandiaTitleLargeTextStyle
                )
            },
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions,
            colors = TopAppBarDefaults.topAppBarColors().copy(containerColor = MaterialTheme.combustionColors.backgroundPrimary)
        )
    }
    else {
        // A null title hits the else branch and leaves the title empty. An image title is drawn as
        // a 36 dp icon tinted primary, with no content description.
        CenterAlignedTopAppBar(
            title = {
                when (title) {
                    is CombustionTopBarTitle.Text -> Text(
                        text = title.text,
                        color = MaterialTheme.colorScheme.onBackground,
                        style = Typography.titleSmall
                    )

                    is CombustionTopBarTitle.Image -> Icon(
                        painterResource(id = title.resourceId),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )

                    else -> {}
                }
            },
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = actions,
            colors =
                TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = containerColor)
        )
    }
}

/**
 * Shows the centered bar with an image title, no back button and a "Connect" commit button.
 */
@Preview
@Composable
private fun CombustionTopBarImagePreview() {
    CombustionIncTheme(false) {
        CombustionTopBar(
            title =
                CombustionTopBarTitle.Image(
                    resourceId = R.drawable.ic_sybil
                ),
            onBackButtonClick = null,
            commitButton = "Connect" to {}
        )
    }
}

/**
 * Shows the centered text title with both a back button that logs its click and a "Skip" commit
 * button.
 */
@Preview
@Composable
private fun CombustionTopBarTextPreview() {
    CombustionIncTheme(false) {
        CombustionTopBar(
            title = CombustionTopBarTitle.Text("Connect"),
            onBackButtonClick = { Timber.i("Back clicked") },
            commitButton = "Skip" to {}
        )
    }
}

/**
 * Shows the left-aligned settings layout with a back button and no commit button, so the actions
 * slot is empty.
 */
@Preview
@Composable
private fun CombustionTopBarLeftAlignedTextPreview() {
    CombustionIncTheme(false) {
        CombustionTopBar(
            title = CombustionTopBarTitle.Text("Connect"),
            onBackButtonClick = { Timber.i("Back clicked") },
            commitButton = null,
            settingsBar = true
        )
    }
}
