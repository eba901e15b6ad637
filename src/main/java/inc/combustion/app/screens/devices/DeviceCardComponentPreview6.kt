/*
 * Draws a vertical divider that fills the parent's height in the app's secondary divider color.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import inc.combustion.app.ui.theme.combustionColors

@Composable
fun DeviceCardComponentPreview6() {
    Box(
        Modifier
            .width(19.dp)
            .padding(start = 8.dp, end = 10.dp)
            .fillMaxHeight()
            .background(MaterialTheme.combustionColors.dividerSecondary)
    )
}
