package inc.combustion.app.screens.devices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

// Clickable row for an available firmware update: a title with an info icon
// and an optional description line.
@Composable
fun FirmwareUpdateRow(
    firmwareUpdateState: DevicesListState.FirmwareUpdateState.Available,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the padded margin is part of the tap target; the caller's
    // modifier is chained after the padding and so applies inside that margin.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 11.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween keeps the title at the start and the info icon at the far end, however long
        // the title is.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CombustionLabel(
                text = firmwareUpdateState.text,
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 22.sp
                ),
                modifier = Modifier,
                color = MaterialTheme.colorScheme.primary
            )
            // The icon gets its accessibility text from the state and shares the title's primary
            // tint.
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = firmwareUpdateState.contentDescription,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // The second line appears only when the state asks for it; its wording is fixed and does
        // not come from the state.
        if (firmwareUpdateState.showDescription) {
            CombustionLabel(
                modifier = Modifier.padding(top = 2.dp),
                text = "Please update firmware on all devices.",
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 20.sp
                ),
                color = MaterialTheme.combustionColors.textPrimary
            )
        }
    }
}
