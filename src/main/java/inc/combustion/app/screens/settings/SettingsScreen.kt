/*
 * Obtains a SettingsViewModel from Hilt and collects its state. It passes the current content rows
 * and back handler to SettingsView, so each emission recomposes the screen.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun SettingsScreen() {
    val model: SettingsViewModel = hiltViewModel()
    val state by model.state.collectAsState()

    SettingsView(
        title = "Settings",
        settings = state.content,
        onBackButtonClick = model::onBackButtonClick,
    )
}
