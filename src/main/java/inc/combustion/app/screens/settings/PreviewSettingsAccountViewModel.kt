/*
 * Wraps a given SettingsAccountState in a SettingsAccountViewModelInterface so that
 * SettingsAccountScreenPreviews can render SettingsAccountView from fixed data.
 */
package inc.combustion.app.screens.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PreviewSettingsAccountViewModel(
    state: SettingsAccountState
) : SettingsAccountViewModelInterface {
    private val _state = MutableStateFlow(state)

    override val stateFlow: StateFlow<SettingsAccountState>
        get() = _state

    /**
     * Every handler is empty, so nothing ever writes _state and stateFlow keeps the state passed
     * to the constructor.
     */
    override fun onBackButtonClick() {}

    override fun onSignInClick() {}

    override fun onCreateAccountClick() {}

    override fun onDismissDialogClick() {}

    override fun onDismissSnackbarClick() {}

}
