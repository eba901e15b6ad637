/*
 * Holds one shared composable that draws a Close icon with no content description, tinted with the
 * theme's secondary text color from combustionColors.
 */
package inc.combustion.app.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import inc.combustion.app.ui.theme.combustionColors

// Shared composable content used by MainActivity.
internal object `ComposableSingletons$MainActivityKt` {
    /**
     * Kept as a val in an object, so one lambda instance is shared by every use of this icon.
     */
    val lambda_1: @Composable () -> Unit = {
        Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                tint = MaterialTheme.combustionColors.textSecondary
        )
    }
}
