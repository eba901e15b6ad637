/*
 * Builds one row of a settings list in Compose: an optional leading element, a title with optional
 * body text filling the remaining width, and an optional trailing element. The leading slot shows
 * only the first non-null of startComposable, startImageResource and startIconPainter. The
 * trailing slot shows a spinner when showEndProgressIndicator is set, otherwise trailingText,
 * otherwise the end icon. The whole row is clickable only when onClick is given, and a preview
 * renders four variants inside the app theme.
 */
package inc.combustion.app.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.combustionYellow

/**
 * startIconWidth only affects the startIconPainter path, and startImageWidth only the
 * startImageResource path. onEndIconClick only matters when endIconPainter is shown, that is when
 * no spinner is requested and trailingText is null.
 */
@Composable
fun UniversalSettingsItem(
    startComposable: (@Composable (modifier: Modifier) -> Unit)? = null,
    startIconPainter: Painter? = null,
    startIconWidth: Dp = 24.dp,
    startIconTint: Color = MaterialTheme.combustionColors.textSecondary,
    startImageResource: Int? = null,
    @SuppressLint("ComposeModifierMissing") startImageWidth: Dp = 56.dp,
    title: String,
    titleColor: Color = MaterialTheme.combustionColors.textPrimary,
    body: String? = null,
    trailingText: String? = null,
    emphasizeTrailingText: Boolean = false,
    showEndProgressIndicator: Boolean = false,
    endIconPainter: Painter? = null,
    endIconResourceWidth: Dp = 24.dp,
    endIconTint: Color = MaterialTheme.combustionColors.textSecondary,
    endIconContentDescription: String? = null,
    onEndIconClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // clickable comes before the horizontal padding, so the touch area covers the padded edges
    // too. With a null onClick the modifier passes through unchanged, so the row gets no click
    // handling or ripple.
    Row(modifier = modifier
        .fillMaxWidth()
        .let { incomingModifier: Modifier ->
            onClick?.let { onClick -> incomingModifier.clickable { onClick() } }
                ?: incomingModifier
        }
        .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each branch returns Unit, which is non-null, so the elvis chain stops at the first
        // non-null source. For example, passing both startComposable and startIconPainter shows
        // only the composable.
        startComposable?.let {
            // The caller's composable must apply the modifier it receives, or it loses the 16dp
            // gap before the title, as the previews do.
            startComposable(Modifier
                .padding(end = 16.dp))
        } ?: startImageResource?.let {
            // A square of startImageWidth per side (56dp by default) plus 8dp above and below. It
            // is clipped before the background, so the yellow fill follows the 8dp rounded
            // corners.
            Image(
                painter = painterResource(id = startImageResource),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .padding(end = 16.dp)
                    .size(startImageWidth)
                    .clip(RoundedCornerShape(8.dp))
                    .background(combustionYellow)
            )
        } ?: startIconPainter?.let {
            Icon(
                painter = startIconPainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .width(startIconWidth),
                tint = startIconTint
            )
        }
        // weight(1f) gives the text column all the width left over, which pushes the trailing
        // element to the end edge. Its 16dp vertical padding sets the row's height around the
        // text.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
                .padding(end = 16.dp)) {
            LabelNormalText(text = title, color = titleColor)
            // A null body leaves only the title, so the row gets shorter.
            body?.let { LabelSecondaryText(text = it) }
        }
        // While set, the spinner replaces both trailingText and the end icon.
        if (showEndProgressIndicator){
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp))
        } else {
            // Trailing text wins over the end icon. When both are given, endIconPainter and
            // onEndIconClick are ignored.
            trailingText?.let {
                LabelSmallText(text = trailingText,
                    modifier = Modifier,
                    color = if (emphasizeTrailingText) {
                        MaterialTheme.combustionColors.textPrimary
                    } else {
                        MaterialTheme.combustionColors.textSecondary
                    })
            } ?: endIconPainter?.let {
                // The icon is built once as a lambda so both the clickable and the plain branch
                // can draw it.
                val icon: @Composable () -> Unit = {
                    Icon(
                        painter = endIconPainter,
                        contentDescription = endIconContentDescription,
                        modifier = Modifier.width(endIconResourceWidth),
                        tint = endIconTint
                    )
                }

                // With a handler, the icon sits inside an IconButton with its own click target.
                // Without one, the bare icon has no click handling, so a tap on it reaches the
                // row's onClick, if there is one.
                onEndIconClick?.let { onEndIconClick ->
                    IconButton(onClick = onEndIconClick) {
                        icon()
                    }
                } ?: kotlin.run {
                    icon()
                }
            }
        }
    }
}

@Preview
@Composable
fun UniversalSettingItemPreview() {
    CombustionIncTheme {
        Column(Modifier.fillMaxWidth()) {
            // Neither a leading source nor trailing content is given, so only the text column
            // shows.
            UniversalSettingsItem(
                startComposable = null,
                title = "Example title",
                body = "Example body",
            )
            UniversalSettingsItem(
                startIconPainter = painterResource(id = R.drawable.ic_combustion_logo),
                title = "Example title",
                body = "Example body",
            )
            UniversalSettingsItem(
                startComposable = { modifier ->
                    Icon(
                        painter = painterResource(id = R.drawable.ic_combustion_logo),
                        contentDescription = null,
                        modifier = modifier.width(24.dp)
                    )
                },
                title = "Example title",
                body = "Example body",
            )
            // The caller's modifier comes before fillMaxWidth and the padding, so this background
            // spans the full padded row.
            UniversalSettingsItem(
                startComposable = { modifier ->
                    Image(
                        painter = painterResource(id = R.drawable.ic_combustion_logo),
                        contentDescription = null,
                        modifier = modifier.width(24.dp)
                    )
                },
                title = "Example title",
                body = "Example body",
                modifier = Modifier.background(MaterialTheme.combustionColors.backgroundSecondary)
            )
        }
    }
}
