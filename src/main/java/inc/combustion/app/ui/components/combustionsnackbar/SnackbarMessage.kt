package inc.combustion.app.ui.components.combustionsnackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals

/**
 * A snackbar waiting to be shown by SnackbarMessageHandler. onSnackbarResult is told whether the
 * snackbar was dismissed or its action performed.
 */
sealed class SnackbarMessage {
    abstract val onSnackbarResult: (SnackbarResult) -> Unit

    data class Text(
        val userMessage: UserMessage,
        val actionLabelMessage: UserMessage? = null,
        val withDismissAction: Boolean = false,
        val duration: SnackbarDuration = SnackbarDuration.Short,
        override val onSnackbarResult: (SnackbarResult) -> Unit = {}
    ) : SnackbarMessage()

    data class Visuals(
        val snackbarVisuals: SnackbarVisuals,
        override val onSnackbarResult: (SnackbarResult) -> Unit = {}
    ) : SnackbarMessage()

    companion object {
        fun from(
            userMessage: UserMessage,
            actionLabelMessage: UserMessage? = null,
            withDismissAction: Boolean = false,
            duration: SnackbarDuration = SnackbarDuration.Short,
            onSnackbarResult: (SnackbarResult) -> Unit = {}
        ): SnackbarMessage = Text(userMessage, actionLabelMessage, withDismissAction, duration, onSnackbarResult)
    }
}
