package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.typography

// Draws the linked thermometers header with its expand toggle and, when expanded,
// each device with its online state.
@Composable
fun LinkedDevicesList(
    devices: Map<String, Boolean>,
    isListExpanded: Boolean,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // An empty map draws nothing at all, not even the divider or header.
    if (devices.isEmpty()) return

    // The caller's modifier is applied to this divider and the header row, but never to the device
    // rows.
    HorizontalDivider(modifier = modifier.padding(start = 16.dp), thickness = 1.dp)

    Row(
        modifier = modifier
            .height(44.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CombustionLabel(
            text = "Linked Thermometers",
            style = typography.bodySmall,
            modifier = Modifier
        )

        // The weighted spacer takes the free width, pushing the toggle to the row's end.
        Spacer(modifier = Modifier.weight(1F))

        // The expanded flag is owned by the caller: this only reports the negated value, so the
        // list and arrow change only once the caller passes it back.
        IconButton(onClick = { onSetIsListExpandedClick(!isListExpanded) }) {
            Icon(
                imageVector = if (isListExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = MaterialTheme.combustionColors.textSecondary
            )
        }
    }

    if (isListExpanded) {
        // Rows follow the map's iteration order, and the key is shown as the device's label.
        devices.forEach { (key, value) ->
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp), thickness = 1.dp)

            Row(
                modifier = Modifier
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A true value is shown as online; the same color goes on both the name and the
                // status, so an offline device is dimmed across the whole row.
                val color = if (value) MaterialTheme.combustionColors.textPrimary
                else MaterialTheme.combustionColors.textSecondary

                CombustionLabel(
                    text = key,
                    style = typography.bodySmall,
                    modifier = Modifier,
                    color = color
                )

                Spacer(modifier = Modifier.weight(1F))

                CombustionLabel(
                    text = if (value) "online" else "offline",
                    style = typography.bodySmall,
                    modifier = Modifier,
                    color = color
                )
            }
        }
    }
}
