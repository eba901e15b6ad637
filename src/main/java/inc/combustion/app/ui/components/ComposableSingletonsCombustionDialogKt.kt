/*
 * Holds one fixed composable that shows a CombustionDialog with sample text about clearing a
 * prediction, with all its buttons wired to empty handlers.
 */
package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable
import inc.combustion.app.ui.components.DialogConfiguration.DialogRequest

internal object ComposableSingletonsCombustionDialogKt {
    /**
     * Sets all three requests: additional information, dismiss and confirm. Each onClick is empty,
     * so tapping any button does nothing.
     */
    internal val lambda1: @Composable () -> Unit = {
        CombustionDialog(
            configuration = DialogConfiguration(
                title = "Clear Prediction?",
                message = "Are you sure you want to clear the prediction for this device?",
                onAdditionalInformationRequest = DialogRequest(
                    text = "Full terms and limitations (legal stuff!)",
                    onClick = {}
                ),
                onDismissRequest = DialogRequest(
                    text = "Dismiss",
                    onClick = {}
                ),
                onConfirmRequest = DialogRequest(
                    text = "Confirm",
                    onClick = {}
                )
            )
        )
    }
}
