package inc.combustion.app.screens.launch

import androidx.compose.runtime.Composable

/**
 * Composable singleton objects for Launch Screen Previews.
 */
internal object ComposableSingletonsLaunchScreenKt {
    /**
     * Preview of welcome screen.
     */
    internal val lambda_1: @Composable () -> Unit = {
        LaunchScreenView(PreviewLaunchScreenViewModel(LaunchState(LaunchState.ViewState.WELCOME)))
    }

    /**
     * Preview of bluetooth permissions request screen.
     */
    internal val lambda_2: @Composable () -> Unit = {
        LaunchScreenView(PreviewLaunchScreenViewModel(LaunchState(LaunchState.ViewState.BLUETOOTH_PERMISSIONS)))
    }

    /**
     * Preview of notification permissions request screen.
     */
    internal val lambda_3: @Composable () -> Unit = {
        LaunchScreenView(PreviewLaunchScreenViewModel(LaunchState(LaunchState.ViewState.NOTIFICATION_PERMISSIONS)))
    }
}
