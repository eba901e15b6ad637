/*
 * Adds 16 dp of empty vertical space and draws nothing.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DeviceCardComponentPreview7() {
    Spacer(Modifier.height(16.dp))
}
