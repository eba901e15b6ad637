/*
 * Draws a 20 by 20 dp MoreVert icon tinted with the theme's primary color, on its own without any
 * card around it.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DeviceCardComponentPreview4() {
    Icon(
        modifier = Modifier
            .height(20.dp)
            .width(20.dp),
        imageVector = Icons.Default.MoreVert,
        contentDescription = "Additional options",
        tint = MaterialTheme.colorScheme.primary
    )
}
