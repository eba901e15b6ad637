/*
 * Shared Compose pieces for the Wi-Fi screens: a themed one-pixel divider, a padded footer panel
 * that shows the network requirements text from WiFiConstants, and a mapping from DeviceType to a
 * 64-size drawable icon. A themed preview sits alongside them.
 */
package inc.combustion.app.screens.wifi

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.components.LabelSecondaryText
import inc.combustion.app.ui.theme.CombustionIncTheme

object WiFiComponents {

    @Composable
    fun HorDivider()
    {
        // Takes its colour from the active theme's outlineVariant, so it follows the colour
        // scheme, while the thickness stays fixed at 1 dp.
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outlineVariant,
            thickness = 1.dp
        )
    }

    @Composable
    fun InfoPanel()
    {
        // info section
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The text is a constant, so the panel shows the same 2.4 GHz and security
            // requirements wherever it is placed.
            LabelSecondaryText(
                text = WiFiConstants.WIFI_INFO_FOOTER
            )
        }
    }

    @DrawableRes
    fun DeviceType.toDrawableRes(): Int {
        // This when has no else branch, so it must cover every DeviceType; adding a case without
        // an icon here fails to compile.
        return when (this) {
            DeviceType.BOOSTER -> R.drawable.booster_64
            DeviceType.GAUGE -> R.drawable.gauge_64
            DeviceType.DISPLAY -> R.drawable.display_64
            DeviceType.UNKNOWN -> R.drawable.booster_64 // Use booster icon as fallback for unknown devices
        }
    }
}

@Preview(widthDp = 340, heightDp = 260)
@Composable
fun WiFiComponentsPreview() {
    CombustionIncTheme {
        Column(
            verticalArrangement = Arrangement.Bottom
        ) {
        }
    }
}
