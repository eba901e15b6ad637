/*
 * Keeps the account settings screen's state in step with AuthManager and turns the user's taps
 * into navigation or auth calls. getCurrentState builds a full SettingsAccountState from the
 * current auth state. It runs once for the initial value and again on each AuthManager state
 * emission. Optional actions are exposed as nullable callbacks, where null means unavailable.
 * Sign-out and resend-verification are private and reached only through callbacks stored in that
 * state. The dialog and snackbar fields are set and cleared separately with copy, so they live
 * alongside the auth-derived fields.
 */
package inc.combustion.app.screens.settings

import android.util.Log
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.data.AuthState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.screens.account.AccountViewModel.Operation
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage
import inc.combustion.app.ui.components.combustionsnackbar.UserMessage
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsAccountViewModel @Inject constructor(
    private val navigation: NavigationController,
    private val authManager: AuthManager
) : ViewModel(), SettingsAccountViewModelInterface {

    /**
     * Seeded synchronously from AuthManager so collectors get a complete state before the init
     * collector runs.
     */
    private val _state = MutableStateFlow(getCurrentState())
    override val stateFlow: StateFlow<SettingsAccountState>
        get() = _state.asStateFlow()

    init {
        // The emitted value is ignored because getCurrentState re-reads authManager.state.value.
        // The whole state is replaced, so a dialog or snackbar already showing is not carried
        // over.
        authManager.state.onEach { _ ->
            _state.update { getCurrentState() }
        }.launchIn(viewModelScope)
    }

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    override fun onCreateAccountClick() {
        navigation.navigateToAccountScreen(Operation.CreateAccount)
    }

    override fun onSignInClick() {
        navigation.navigateToAccountScreen(Operation.SignIn)
    }

    override fun onDismissDialogClick() {
        dismissDialog()
    }

    override fun onDismissSnackbarClick() {
        _state.update { it.copy(snackbarMessage = null) }
    }

    /**
     * Only shows a confirmation dialog. Sign-out itself runs from the OK callback, which closes
     * the dialog first. The resulting auth change then rebuilds the state through the init
     * collector.
     */
    private fun signOut() {
        _state.update {
            it.copy(dialogConfiguration = DialogConfiguration(
                title = "Sign Out",
                message = "Are you sure you want to sign out?",
                onDismissRequest = DialogConfiguration.DialogRequest(text = "Cancel", onClick = ::dismissDialog),
                onConfirmRequest = DialogConfiguration.DialogRequest(text = "OK", onClick = {
                    dismissDialog()

                    viewModelScope.launch {
                        Log.i(LOG_TAG, "User signed out; result: $it")

                        authManager.signOut()
                    }
                })
            ))
        }
    }

    private fun dismissDialog() = _state.update { it.copy(dialogConfiguration = null) }

    /**
     * The confirmation snackbar is shown whatever the result is, since the result is only logged.
     * The address is read when the state update runs.
     */
    private fun resendVerificationEmail() {
        viewModelScope.launch {
            val result = authManager.resendVerificationEmail()
            Log.i(LOG_TAG, "Resend Verification Email Result: $result")

            _state.update {
                val snackbarMessage = SnackbarMessage.from(
                    userMessage = UserMessage.from("Verification email sent to ${authManager.getEmailAddress()}"),
                    withDismissAction = true,
                    duration = SnackbarDuration.Short,
                    onSnackbarResult = { }
                )
                it.copy(snackbarMessage = snackbarMessage)
            }
        }
    }

    private fun getCurrentState(): SettingsAccountState {

        // Returns a navigation callback only when signed in and the predicate accepts the user's
        // provider set; otherwise it returns null, which hides the action.
        fun getOptionalOperation(
            operation: Operation,
            isOperationAvailableForProvider:  (Set<AuthProvider>) -> Boolean
        ): (() -> Unit)? {

            return when (val authState = authManager.state.value) {
                is AuthState.SignedOut -> null
                is AuthState.SignedIn -> if (isOperationAvailableForProvider(authState.providers)) {
                    { navigation.navigateToAccountScreen(operation) }
                } else null
            }
        }

        val isUserSignedIn = authManager.isUserSignedIn()

        // Non-null only for a signed-in user whose email is unverified. A signed-out user and a
        // verified user both get null.
        val onResendVerificationEmailClick = (authManager.state.value as? AuthState.SignedIn)?.let {
            if (!it.isEmailVerified) {
                { resendVerificationEmail() }
            } else {
                null
            }
        }

        val emailAddress = authManager.getEmailAddress()

        // Requires exactly the set {Email}. For example, {Email, Google} gives null here but still
        // enables change password below.
        val onChangeEmailClick =
            getOptionalOperation(Operation.ChangeEmail) { it == setOf(AuthProvider.Email) }

        val onChangePasswordClick =
            getOptionalOperation(Operation.ChangePassword) { AuthProvider.Email in it }

        val onSignOutClick = { signOut() }

        // Always non-null, unlike the provider-gated actions above.
        val onDeleteAccountClick = {
            navigation.navigateToAccountScreen(Operation.DeleteAccount)
        }


        return SettingsAccountState(
            isUserSignedIn = isUserSignedIn,
            onChangeEmailAddressClick = onChangeEmailClick,
            onChangePasswordClick = onChangePasswordClick,
            onSignOutClick = onSignOutClick,
            onDeleteAccountClick = onDeleteAccountClick,
            onResendVerificationEmailClick = onResendVerificationEmailClick,
            emailAddress = emailAddress,
        )
    }
}
