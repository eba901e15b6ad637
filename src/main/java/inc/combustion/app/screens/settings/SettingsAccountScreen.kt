/*
 * Renders the account settings screen from a view model's state flow, choosing between a signed-in
 * settings list and a sign-up prompt. The public entry gets the view model through Hilt, while the
 * internal view takes the interface. Button, back and snackbar events go to the view model's
 * handlers.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.ui.components.AccountCard
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessageHandler
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun SettingsAccountScreen() {

    SettingsAccountView(viewModel = hiltViewModel<SettingsAccountViewModel>())
}

@Composable
internal fun SettingsAccountView(viewModel: SettingsAccountViewModelInterface) {

    // Collecting the flow as state recomposes this view each time it emits.
    val state = viewModel.stateFlow.collectAsState()

    SnackbarMessageHandler(
        state.value.snackbarMessage,
        onDismissSnackbar = { viewModel.onDismissSnackbarClick() }
    )

    // When signed out, the settings list is empty and the account card fills the top matter; when
    // signed in, top matter is null, so only one of the two shows.
    SettingsView(
        title = if (state.value.isUserSignedIn) "Combustion Account" else "Unlock MeatNet Cloud",
        settings = if (state.value.isUserSignedIn) state.value.content else listOf(),
        topMatter = if (!state.value.isUserSignedIn) {
            @Composable {
                AccountCard(
                    onDismissButtonClick = null,
                    onCreateAccountClick = { viewModel.onCreateAccountClick() },
                    onSignInClick = { viewModel.onSignInClick() },
                    isOutlined = false,
                    modifier = Modifier
                )
            }
        } else null,
        dialog = state.value.dialogConfiguration?.let { configuration: DialogConfiguration ->
            @Composable {
                CombustionDialog(configuration)
            }
        },
        onBackButtonClick = { viewModel.onBackButtonClick() }
    )

}

@Preview(
    showBackground = true
)
@Composable
fun SettingsAccountScreenPreview() {
    CombustionIncTheme() {
        SettingsAccountScreen()
    }
}
