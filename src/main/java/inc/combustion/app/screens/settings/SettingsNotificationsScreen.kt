package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Main Composable definition for the "Settings - Notifications" screen, which allows
 * users to manage notifications and sounds for the application
 */
@Composable
fun SettingsNotificationsScreen() {
    // hiltViewModel ties the instance to the current navigation entry, so it outlives
    // recomposition.
    val viewModel = hiltViewModel<SettingsNotificationsViewModel>()
    // collectAsState recomposes this view whenever the state's content changes.
    SettingsView(
        title = "Notifications & Sounds",
        settings = viewModel.state.collectAsState().value.content,
        onBackButtonClick = {
            viewModel.onBackButtonClick()
        }
    )
}
