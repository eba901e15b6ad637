/*
 * Shows the cooking settings page: it gets its view model through Hilt, collects its state flow,
 * and hands the item groups and back handler to SettingsView.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun SettingsCookingScreen() {
    val model: SettingsCookingViewModel = hiltViewModel()
    val state by model.state.collectAsState()

    SettingsView(
        "Cooking",
        state.content,
        onBackButtonClick = model::onBackButtonClick
    )
}
