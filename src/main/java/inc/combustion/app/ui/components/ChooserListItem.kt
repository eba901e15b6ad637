/*
 * Draws one chooser-list row: a headline with an optional secondary line at the start, and
 * optional trailing text plus an icon at the end. The icon image and its tint are chosen from the
 * IconType. An optional menu composable is drawn inside the same Box as the trailing content. Tap
 * handling is attached only when onClick is given.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

@Composable
fun ChooserListItem(
    headlineText: String,
    supportingText: String?,
    trailingText: String?,
    iconType: IconType,
    modifier: Modifier = Modifier,
    leadingTextVerticalPadding: Dp = 9.dp,
    onClick: (() -> Unit)? = null,
    menu: (@Composable () -> Unit)?
) {
    // A null onClick leaves this null, so the row uses the caller's modifier unchanged and gets no
    // click handling or ripple.
    val clickableModifier = onClick?.let {
        modifier.clickable { it() }
    }
    Row(
        modifier = (clickableModifier ?: modifier)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This vertical padding wraps only the text column, not the trailing icon.
        Column(modifier = Modifier.padding(vertical = leadingTextVerticalPadding)) {
            CombustionLabel(text = headlineText,
                style = Typography.bodySmall,
                modifier = Modifier)
            if(supportingText != null) {
                CombustionLabel(text = supportingText,
                    style = Typography.labelSmall,
                    modifier = Modifier,
                    color = MaterialTheme.combustionColors.labelSecondary)
            }
        }
        // The weighted spacer takes all leftover width, pushing the trailing content to the end
        // edge.
        Spacer(modifier = Modifier.weight(1f))
        Box {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (trailingText != null) {
                    CombustionLabel(
                        text = trailingText,
                        style = Typography.bodySmall,
                        modifier = Modifier,
                        color = MaterialTheme.combustionColors.labelSecondary
                    )
                }
                // Used as an expression, this when must cover every IconType value, so adding one
                // needs a new pair here.
                val (iconResourceId, tintColor) = when (iconType) {
                    IconType.DrillIn -> R.drawable.drill_in to MaterialTheme.combustionColors.labelTertiary
                    IconType.PopUpMenu -> R.drawable.pop_up_menu_indicator to MaterialTheme.combustionColors.labelSecondary
                }
                Icon(
                    painter = painterResource(iconResourceId),
                    contentDescription = headlineText,
                    modifier = Modifier.padding(start = 8.dp),
                    tint = tintColor
                )
            }
            // Drawn after the trailing row inside the Box, so the menu stacks over the same area.
            if (menu != null) {
                menu()
            }
        }
    }
}

@Preview
@Composable
fun ChooserFieldPreview() {
    // The preview renders only the theme wrapper, with no row inside.
    CombustionIncTheme {
    }
}
