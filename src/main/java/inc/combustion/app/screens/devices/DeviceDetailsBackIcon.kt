package inc.combustion.app.screens.devices

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Composable object that draws the Material auto-mirrored back arrow, which flips in right-to-left
 * layouts. Screen readers announce it as "Back".
 */
internal object DeviceDetailsBackIcon : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit =
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
}
