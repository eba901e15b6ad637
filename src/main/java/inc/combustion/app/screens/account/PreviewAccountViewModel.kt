/*
 * Feeds a fixed AccountState to AccountView for previews: text fields start empty and every
 * handler does nothing.
 */
package inc.combustion.app.screens.account

import androidx.compose.foundation.text.input.TextFieldState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PreviewAccountViewModel(
    state: AccountState
) : AccountViewModelInterface {

    /**
     * Only this class can write to it and nothing here does, so stateFlow keeps emitting the
     * constructor's state.
     */
    private val _state = MutableStateFlow(state)
    override val stateFlow: StateFlow<AccountState> = _state

    override val email = TextFieldState()
    override val newEmail = TextFieldState()
    override val newPassword = TextFieldState()
    override val confirmPassword = TextFieldState()
    override val password = TextFieldState()
    override fun onBackClick() = Unit
    override fun onChangeModeClick() = Unit
    override fun onDismissDialogClick() = Unit
    override fun onDismissSnackbarClick() = Unit
}
