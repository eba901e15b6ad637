/*
 * Contract for the account settings screen: a state stream plus navigation and dismissal handlers.
 */
package inc.combustion.app.screens.settings

import kotlinx.coroutines.flow.StateFlow

interface SettingsAccountViewModelInterface {

    val stateFlow: StateFlow<SettingsAccountState>

    fun onBackButtonClick()

    fun onCreateAccountClick()

    fun onSignInClick()

    fun onDismissDialogClick()

    fun onDismissSnackbarClick()
}
