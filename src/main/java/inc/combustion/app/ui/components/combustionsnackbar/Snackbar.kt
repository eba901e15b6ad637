/*
 * Provides a snackbar controller to a composable tree through a composition local and turns a
 * nullable message into a one-off display effect. ProvideSnackbarController wraps the host state
 * and scope for its content, and SnackbarMessageHandler reads that controller by default, shows
 * the message, then calls onDismissSnackbar so the caller can clear it.
 */
package inc.combustion.app.ui.components.combustionsnackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CoroutineScope

/**
 * Reading this local with no provider above throws, so SnackbarMessageHandler's default argument
 * needs ProvideSnackbarController higher in the tree.
 */
val LocalSnackbarController = staticCompositionLocalOf<SnackbarController> {
	error("No SnackbarController provided.")
}

fun SnackbarController(
	snackbarHostState: SnackbarHostState,
	coroutineScope: CoroutineScope
): SnackbarController = SnackbarControllerImpl(snackbarHostState, coroutineScope)

@Composable
fun ProvideSnackbarController(
	snackbarHostState: SnackbarHostState,
	coroutineScope: CoroutineScope,
	content: @Composable () -> Unit
) {
	CompositionLocalProvider(
		LocalSnackbarController provides SnackbarController(
			snackbarHostState = snackbarHostState,
			coroutineScope = coroutineScope
		),
		content = content
	)
}

@Composable
fun SnackbarMessageHandler(
	message: SnackbarMessage?,
	onDismissSnackbar: () -> Unit,
	snackbarController: SnackbarController = LocalSnackbarController.current
) = when (message) {
	null -> {}

	is SnackbarMessage.Text -> {
		// Both strings are resolved during composition, before the effect starts.
		val userMessage: String = message.userMessage.asString()
		val actionLabel: String? = message.actionLabelMessage?.asString()
		// Keying on message and callback restarts the effect only when either changes, and the
		// previous run is cancelled.
		LaunchedEffect(message, onDismissSnackbar) {
			snackbarController.showMessage(
				userMessage = userMessage,
				actionLabel = actionLabel,
				withDismissAction = message.withDismissAction,
				duration = message.duration,
				onSnackbarResult = message.onSnackbarResult
			)
			// Runs only once showMessage returns normally, so cancelling the effect while it is
			// suspended there skips the dismissal.
			onDismissSnackbar()
		}
	}

	is SnackbarMessage.Visuals -> {
		LaunchedEffect(message, onDismissSnackbar) {
			snackbarController.showMessage(
				snackbarVisuals = message.snackbarVisuals,
				onSnackbarResult = message.onSnackbarResult
			)
			onDismissSnackbar()
		}
	}

	else -> {}
}
