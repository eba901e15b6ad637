/*
 * Shows the label Thermometer in the theme's onSurfaceVariant color, styled from the app's own
 * Typography object rather than MaterialTheme.typography.
 */
package inc.combustion.app.screens.devices

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import inc.combustion.app.ui.theme.Typography

@Composable
internal fun DeviceCardComponentPreview5() {
    Text(
        text = "Thermometer",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = Typography.labelMedium
    )
}
