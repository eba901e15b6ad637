/*
 * Renders the linked-thermometer settings page from the view model's state. It passes the setting
 * groups and back action to SettingsView. While the state names a probe, it also passes an unlink
 * confirmation dialog whose buttons call back into the view model.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.DialogConfiguration

@Composable
fun SettingsLinkedProbesScreen() {
    val viewModel: SettingsLinkedProbesViewModel = hiltViewModel()

    // Collecting the state flow here recomposes the screen whenever the view model publishes a new
    // state, including a change of dialog target.
    val state by viewModel.state.collectAsState()

    SettingsView(
        title = "Linked Thermometers",
        settings = state.content,
        onBackButtonClick = viewModel::onBackButtonClick,
        dialog = state.isDialogOpenFor?.let {
            {
                // This is built only when isDialogOpenFor is set, and dialog is null otherwise.
                // Unlink sends that probe's serial number to the view model, and Cancel calls the
                // dismiss handler.
                CombustionDialog(
                    configuration = DialogConfiguration(
                        title = it.displayName,
                        message = "Unlinking this thermometer will keep this device from appearing on the home screen of the app.",
                        onConfirmRequest = DialogConfiguration.DialogRequest(
                            text = "Unlink",
                            onClick = { viewModel.onUnlinkProbeClick(it.serialNumber) },
                        ),
                        onDismissRequest = DialogConfiguration.DialogRequest(
                            text = "Cancel",
                            onClick = viewModel::onDismissDialogClick,
                        )
                    )
                )
            }
        }
    )
}
