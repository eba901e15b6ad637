/*
 * Draws the Material vertical three-dot icon at a fixed 24 by 24 dp size. It is tinted with the
 * current theme's onSurface color so it stands out on surface backgrounds, and screen readers
 * announce it through the description "Additional options".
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

internal object DeviceDetailsMoreIcon : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit =
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "Additional options",
            modifier = Modifier
                .height(24.dp)
                .width(24.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
}
