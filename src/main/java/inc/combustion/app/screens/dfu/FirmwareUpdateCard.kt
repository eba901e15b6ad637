/*
 * Stacks the device name, a secondary line with the serial number and color, a divider, and a
 * primary-colored "Update Firmware" action inside a Material card. The caller supplies all of the
 * data and the action, and the card keeps no state of its own.
 */
package inc.combustion.app.screens.dfu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.LabelSecondaryText
import inc.combustion.app.ui.theme.Typography
import inc.combustion.framework.service.ProbeColor

/**
 * Card offering a firmware update for one device, laid out like the DFU screen's device cards.
 * Tapping "Update Firmware" only calls back; the caller starts the update.
 */
@Composable
fun FirmwareUpdateCard(
    deviceSerialNumber: String,
    deviceName: String,
    deviceType: ProbeColor,
    onUpdateFirmware: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(modifier = modifier) {
        // The column has no end padding, so the divider reaches the card's right edge; each text
        // row adds its own 16 dp end padding instead.
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 11.dp, end = 0.dp, bottom = 11.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CombustionLabel(
                text = deviceName,
                style = Typography.bodyMedium,
                modifier = Modifier.padding(end = 16.dp)
            )
            // Joins the serial and the ProbeColor constant's name with a middle dot, giving
            // "<serial> · <color name>".
            LabelSecondaryText(
                "$deviceSerialNumber \u00b7 ${deviceType.name}",
                Modifier.padding(end = 16.dp)
            )
            HorizontalDivider()
            // Padding comes before clickable, so the 16 dp end padding lies outside the tappable
            // area.
            CombustionLabel(
                text = "Update Firmware",
                style = Typography.bodyMedium,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable(onClick = onUpdateFirmware),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
