package inc.combustion.app.ui.components.combustionsnackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface SnackbarController {
    fun showMessage(
        userMessage: String,
        actionLabel: String? = null,
        withDismissAction: Boolean = false,
        duration: SnackbarDuration = SnackbarDuration.Short,
        onSnackbarResult: (SnackbarResult) -> Unit = {}
    )

    fun showMessage(
        snackbarVisuals: SnackbarVisuals,
        onSnackbarResult: (SnackbarResult) -> Unit = {}
    )
}

/**
 * Shows messages on the host state from the given scope, so a message keeps its place in the
 * host's queue after the composable that asked for it has left the composition.
 */
internal class SnackbarControllerImpl(
    private val snackbarHostState: SnackbarHostState,
    private val coroutineScope: CoroutineScope
) : SnackbarController {

    override fun showMessage(
        userMessage: String,
        actionLabel: String?,
        withDismissAction: Boolean,
        duration: SnackbarDuration,
        onSnackbarResult: (SnackbarResult) -> Unit
    ) {
        coroutineScope.launch {
            val result = snackbarHostState.showSnackbar(
                message = userMessage,
                actionLabel = actionLabel,
                withDismissAction = withDismissAction,
                duration = duration
            )
            onSnackbarResult(result)
        }
    }

    override fun showMessage(
        snackbarVisuals: SnackbarVisuals,
        onSnackbarResult: (SnackbarResult) -> Unit
    ) {
        coroutineScope.launch {
            onSnackbarResult(snackbarHostState.showSnackbar(snackbarVisuals))
        }
    }
}
