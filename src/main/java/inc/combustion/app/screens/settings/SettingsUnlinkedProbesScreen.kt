/*
 * Shows the unlinked-thermometers settings list by feeding a Hilt-provided view model's state into
 * the shared SettingsView.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun SettingsUnlinkedProbesScreen() {
    val viewModel: SettingsUnlinkedProbesViewModel = hiltViewModel()
    // Recomposes whenever the view model's state emits a new value.
    val currentState by viewModel.state.collectAsState()
    SettingsView(
        title = "Unlinked Thermometers",
        settings = currentState.content,
        onBackButtonClick = viewModel::onBackButtonClick
    )
}
