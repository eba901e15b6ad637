package inc.combustion.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Shows the configuration in a Material-shaped dialog. Back and outside taps run the dismiss
 * request; a dialog without one (a progress dialog) stays until the caller removes it.
 */
@Composable
fun CombustionDialog(configuration: DialogConfiguration) {
    Dialog(onDismissRequest = { configuration.onDismissRequest?.onClick?.invoke() }) {
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = MaterialTheme.colorScheme.surfaceContainerHigh,
            contentColor = MaterialTheme.colorScheme.onSurface
        ) {
            CombustionDialogContent(configuration)
        }
    }
}
