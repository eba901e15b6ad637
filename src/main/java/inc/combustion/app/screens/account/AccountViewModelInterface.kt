/*
 * Contract for the account screen's view model: it exposes AccountState as a StateFlow, owns five
 * text-field states, and takes mode, back, dialog and snackbar events.
 */
package inc.combustion.app.screens.account

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.coroutines.flow.StateFlow

interface AccountViewModelInterface {
    val stateFlow: StateFlow<AccountState>
    val email: TextFieldState
    val password: TextFieldState
    val newEmail: TextFieldState
    val newPassword: TextFieldState
    val confirmPassword: TextFieldState

    fun onChangeModeClick()
    fun onBackClick()
    fun onDismissDialogClick()
    fun onDismissSnackbarClick()
}
