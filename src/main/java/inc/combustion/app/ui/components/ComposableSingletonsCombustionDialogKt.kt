package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable
import inc.combustion.app.ui.components.DialogConfiguration.DialogRequest

internal object ComposableSingletonsCombustionDialogKt {
    /**
     * Every DialogRequest has an empty onClick. The hyperlink, Dismiss and Confirm all render, but
     * tapping any of them runs nothing set here.
     */
    internal val lambda1: @Composable () -> Unit = {
        CombustionDialog(
            dialogConfiguration = DialogConfiguration(
                headline = "Clear Prediction?",
                description = "Are you sure you want to clear the prediction for this device?",
                hyperLinkContent = DialogRequest(
                    text = "Full terms and limitations (legal stuff!)",
                    onClick = {}
                ),
                dismissButtonContent = DialogRequest(
                    text = "Dismiss",
                    onClick = {}
                ),
                confirmButtonContent = DialogRequest(
                    text = "Confirm",
                    onClick = {}
                )
            )
        )
    }
}
