/*
 * Drives one account screen (sign-in, account creation, account deletion, email change or password
 * change) by keeping an AccountState in a StateFlow that the UI renders. That state also carries
 * the click handlers the UI calls. The Operation given at construction picks the starting state
 * through toState, and that state binds its buttons to methods here. Each method checks the
 * TextFieldState inputs synchronously, then launches a coroutine in viewModelScope that calls
 * AuthManager. Each AuthResult becomes a dialog, field guidance, a snackbar, a replacement state
 * or backward navigation. Changes that need a fresh login reauthenticate and retry once, and a
 * successful sign-in or account creation marks linking as activated in PreferencesRepository.
 */
package inc.combustion.app.screens.account

import android.content.Context
import android.util.Log
import android.widget.Toast

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.AuthCredential
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.data.AuthResult
import inc.combustion.app.data.AuthState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage
import inc.combustion.app.ui.components.combustionsnackbar.UserMessage

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt builds this through the assisted Factory, so operation is the only argument a caller
 * supplies; context, navigation, preferences and the auth manager come from the dependency graph.
 */
class AccountViewModel /* Constructor called by Hilt */ @AssistedInject constructor(
    @ApplicationContext
    internal val context: Context,
    @Assisted
    private val operation: Operation,
    internal val navigation: NavigationController,
    private val preferencesRepository: PreferencesRepository,
    internal val authManager: AuthManager,
): ViewModel(), AccountViewModelInterface {
    /**
     * Chooses the starting AccountState in toState; at runtime only the SignIn and CreateAccount
     * modes switch into each other, through onChangeModeClick.
     */
    enum class Operation {
        CreateAccount,
        SignIn,
        DeleteAccount,
        ChangeEmail,
        ChangePassword
    }

    @AssistedFactory
    interface Factory {
        fun create(operation: Operation): AccountViewModel
    }

    companion object {
        /**
         * Adapts the assisted factory to the ViewModelProvider.Factory shape the lifecycle library
         * asks for, capturing operation so that every ViewModel this provider creates starts in
         * the same operation.
         */
        fun provideFactory(
            assistedFactory: Factory,
            operation: Operation
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // The cast is unchecked because modelClass is ignored and an AccountViewModel
                    // is always returned; asking this provider for any other ViewModel class fails
                    // with a ClassCastException where the result is used.
                    return assistedFactory.create(operation) as T
                }
            }
        }

        /**
         * Shown both after a first-try success and after a successful retry following reauth.
         */
        const val EMAIL_ADDRESS_UPDATE_SUCCESS = "Email address updated successfully"
        /**
         * Used by changePassword both when the first attempt succeeds and when the retry after
         * reauthentication succeeds.
         */
        const val PASSWORD_CHANGE_SUCCESS = "Password changed successfully"
    }

    // MutableStateFlow is hidden from callers.  This avoids external callers changing values within
    // _state.value directly.  Additional advantage is the returned StateFlow cannot be cast
    // back to a MutableStateFlow
    internal val _state: MutableStateFlow<AccountState> = MutableStateFlow<AccountState>(toState(operation))
    /**
     * Each read wraps _state in a fresh read-only view, and collectors of any such view see the
     * same values as _state.
     */
    override val stateFlow: StateFlow<AccountState>
        get() = _state.asStateFlow()

    /**
     * Bound to the screen's text inputs and read as strings only when an action method runs, so
     * nothing is validated while the user types.
     */
    override val email: TextFieldState = TextFieldState()
    override val newEmail: TextFieldState = TextFieldState()
    override val password: TextFieldState = TextFieldState()
    /**
     * Holds the new password in the ChangePassword flow, while password holds the current one
     * there and the login password in the sign-in, create and delete flows.
     */
    override val newPassword: TextFieldState = TextFieldState()
    override val confirmPassword: TextFieldState = TextFieldState()

    /**
     * Makes the silent credential lookup start at most once per ViewModel: it is set here for
     * SignIn, where the second init block launches it, and it is checked when onChangeModeClick
     * enters sign-in mode.
     */
    private var hasGetCredentialWorkflowBeenStarted = false

    /**
     * The callback is registered only while linking is not yet activated; when it fires it copies
     * whatever state is current with the linking hint removed.
     */
    init {
        if(!preferencesRepository.isLinkingActivated()) {
            preferencesRepository.setIsLinkingActivatedUpdateCallback {
                _state.update {
                    it.copy(
                        onWhatIsLinkingClick = null
                    )
                }
            }
        }
        // Marked as started up front because the next init block launches the lookup for SignIn,
        // so a later mode switch back to sign-in will not launch a second one.
        when (operation) {
            Operation.SignIn -> {
                hasGetCredentialWorkflowBeenStarted = true
            }
            else -> {}
        }
    }

    /**
     * For SignIn, asks AuthManager for a credential from already-authorized accounts without user
     * action. A null credential ends the coroutine and leaves the form in place; Success navigates
     * back, Failure opens a dialog, and any other result is only logged.
     */
    init {
        when (operation) {
            Operation.SignIn -> {
                viewModelScope.launch {
                    val credential = authManager.getCredential(withAuthorizedAccounts = true)
                        ?: return@launch
                    val result = signIn(credential)
                    if (result is AuthResult.Failure) {
                        showDialog(result.message)
                    } else if (result == AuthResult.Success) {
                        navigation.navigateBack()
                    } else {
                        Log.e(LOG_TAG, "Unexpected result for signIn in Operation.SignIn")
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only the CreateEmailAccount sub-state sets customBackHandler, so Back there returns to the
     * CreateAccount chooser instead of leaving the screen.
     */
    override fun onBackClick() {
        val customBackHandler = _state.value.customBackHandler
        if (customBackHandler != null) {
            customBackHandler()
        } else {
            navigation.navigateBack()
        }
    }

    /**
     * Replaces the whole state rather than copying it, so any dialog, guidance or snackbar is
     * dropped on a switch; in any mode other than SignIn or CreateAccount the call logs and
     * changes nothing.
     */
    override fun onChangeModeClick() {
        if (_state.value.mode == AccountState.Mode.SignIn) {
            _state.update {
                toState(Operation.CreateAccount)
            }
        } else if (_state.value.mode == AccountState.Mode.CreateAccount) {
            _state.update {
                toState(Operation.SignIn)
            }
        } else {
            Log.e(LOG_TAG, "Invalid mode for onChangeModeClick")
            return
        }
        // Starts the silent lookup only the first time sign-in mode is entered. For example, a
        // ViewModel created as CreateAccount launches it on its first switch to SignIn, but
        // further switches back and forth do not.
        when(_state.value.mode) {
            AccountState.Mode.SignIn -> {
                if (!hasGetCredentialWorkflowBeenStarted) {
                    hasGetCredentialWorkflowBeenStarted = true
                    viewModelScope.launch {
                        val credential = authManager.getCredential(withAuthorizedAccounts = true)
                            ?: return@launch
                        val result = signIn(credential)
                        if (result is AuthResult.Failure) {
                            showDialog(result.message)
                        } else if (result == AuthResult.Success) {
                            navigation.navigateBack()
                        } else {
                            Log.e(LOG_TAG, "Unexpected result for signIn in Operation.SignIn")
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Also the default dismiss action of showDialog, so the "OK" button of every plain dialog
     * lands here.
     */
    override fun onDismissDialogClick() {
        _state.update {
            it.copy(dialogConfiguration = null)
        }
    }

    /**
     * The snackbar built in showSnackbar has a no-op result callback, so this is the only way its
     * message leaves the state.
     */
    override fun onDismissSnackbarClick() {
        _state.update {
            it.copy(snackbarMessage = null)
        }
    }

    internal fun onWhatIsLinkingClick() {
        navigation.navigateToLinkingScreen()
    }

    /**
     * Checks run in order (blank email, blank password, then password mismatch), and the first
     * failure shows guidance on that field and stops before any network call. For example, email
     * "a@b", password "abc" and confirm "abd" show "New passwords do not match." on
     * ConfirmPassword.
     */
    internal fun createAccountWithEmailCredentials() {
        val email = email.text.toString()
        val password = password.text.toString()
        val confirmPassword = confirmPassword.text.toString()

        getEmailValidationError(email)?.let {
            showGuidance(AccountState.FieldType.Email, it)
            return
        }
        // getPasswordValidationError only returns the Password or ConfirmPassword field, so the
        // else branch is never taken.
        getPasswordValidationError(password, confirmPassword)?.let {
                    when (it.first) {
                        AccountState.FieldType.Password,
                        AccountState.FieldType.ConfirmPassword
                            -> showGuidance(it.first, it.second)
                        else -> {
                        }
                    }
                    return
                }
        Log.i(LOG_TAG, "Creating account with email address $email")
        // The outcome is chosen by type. Failure becomes a dialog, and MalformedEmail and
        // WeakPassword become guidance on the email or password field. Success activates linking
        // and swaps in the account-created screen; any other result is logged and shown as an
        // unexpected-error dialog.
        viewModelScope.launch {
            val result = authManager.createAccount(email, password)
            Log.i(LOG_TAG, "Account creation result: $result")
            if (result is AuthResult.Failure) {
                showDialog(result.message)
            } else if (result is AuthResult.MalformedEmail) {
                showGuidance(AccountState.FieldType.Email, "Please enter a valid email address.")
            } else if (result is AuthResult.WeakPassword) {
                showGuidance(AccountState.FieldType.Password, result.message)
            } else if (result == AuthResult.Success) {
                preferencesRepository.setIsLinkingActivated(true)
                showAccountCreatedScreen()
            } else {
                Log.e(LOG_TAG, "Unexpected result for create account (email): $result")
                showDialog("An unexpected error occurred: ${result.message}.")
            }
        }
    }

    /**
     * Unlike account creation, a blank email here opens a dialog rather than field guidance. The
     * password is only checked for blankness because passing null skips the match check.
     */
    internal fun signInWithEmailCredential() {
        val email = email.text.toString()
        val password = password.text.toString()

        Log.i(LOG_TAG, "Signing in with email address $email")

        getEmailValidationError(email)?.let {
            showDialog(it)
            return
        }
        getPasswordValidationError(password, null)?.let {
                when (it.first) {
                        AccountState.FieldType.Password,
                        AccountState.FieldType.ConfirmPassword
                            -> showGuidance(it.first, it.second)
                        else -> {
                        }
                    }
                return
        }
        // Every result other than Success, Failure included, is shown through the same "unexpected
        // error" dialog carrying the result's message.
        viewModelScope.launch {
            val credential = AuthCredential.EmailPassword(email, password)
            val result = signIn(credential)
            if (result == AuthResult.Success) {
                navigation.navigateBack()
            } else {
                showDialog("An unexpected error occurred: ${result.message}.")
            }
        }
    }

    /**
     * Passes withAuthorizedAccounts as the inverse of isCreatingAccount. Both paths go through
     * signIn, and creating an account this way differs only in showing the account-created screen
     * on success. A null credential gives a Toast on the application context instead of a dialog.
     */
    private fun signInWithGoogleCredential(isCreatingAccount: Boolean) {
        Log.i(LOG_TAG, "${if (isCreatingAccount) "Creating " else "Sign-in "}with google")
        viewModelScope.launch {
            val credential = authManager.getCredential(withAuthorizedAccounts = !isCreatingAccount)
            if (credential == null) {
                Toast.makeText(context, "No credentials available", Toast.LENGTH_LONG).show()
                return@launch
            }

            val result = signIn(credential)
            if (result == AuthResult.Success) {
                if (isCreatingAccount) {
                    showAccountCreatedScreen()
                } else {
                    navigation.navigateBack()
                }
            } else {
                showDialog(result.message)
            }
        }
    }

    /**
     * A blank email gets guidance on the email field; on success the screen stays and a snackbar
     * names the address the reset was sent to.
     */
    internal fun resetPassword() {
        val email = email.text.toString()
        getEmailValidationError(email)?.let {
            showGuidance(AccountState.FieldType.Email, it)
            return
        }

        viewModelScope.launch {
            val result = authManager.resetPassword(email)
            if (result == AuthResult.Success) {
                showSnackbar("A password reset email has been sent to $email.")
            } else {
                showDialog(result.message)
            }
        }
    }

    /**
     * The email comes from the signed-in account, not from the email field, and if none is
     * available the user is told to sign in again. Deletion runs only after reauthentication
     * returns Success, and any other reauth result ends with its message in a dialog.
     */
    internal fun deleteAccountWithEmailCredentials() {
        val email = authManager.getEmailAddress() ?: run {
            showDialog("Please sign in again.")
            return
        }
        val password = password.text.toString()
        getPasswordValidationError(password, null)?.let {
                    when (it.first) {
                        AccountState.FieldType.Password,
                        AccountState.FieldType.ConfirmPassword
                            -> {
                            // This runs from the confirmation dialog's Delete button, so that
                            // dialog is closed before guidance appears; on the other paths the
                            // dialog is replaced by showDialog or by the account-deleted state.
                            onDismissDialogClick()
                            showGuidance(it.first, it.second)
                        }
                        else -> {
                        }
                    }
                    return
        }
        viewModelScope.launch {
            val credential = AuthCredential.EmailPassword(email = email, password = password)
            val reauthResult = authManager.reauthenticate(credential)
            if (reauthResult != AuthResult.Success) {
                showDialog(reauthResult.message)
                return@launch
            }
            val result = authManager.deleteAccount()
            if (result == AuthResult.Success) {
                showAccountDeletedScreen()
            } else {
                showDialog(result.message)
            }
        }
    }

    /**
     * A null credential is treated like a missing email: the user is asked to sign in again and
     * nothing is deleted.
     */
    internal fun deleteAccountWithGoogleCredentials() {
        viewModelScope.launch {
            val credential = authManager.getCredential(withAuthorizedAccounts = true) ?: run {
                showDialog("Please sign in again.")
                return@launch
            }
            val reauthResult = authManager.reauthenticate(credential)
            if (reauthResult != AuthResult.Success) {
                showDialog(reauthResult.message)
                return@launch
            }
            val result = authManager.deleteAccount()
            if (result == AuthResult.Success) {
                showAccountDeletedScreen()
            } else {
                showDialog(result.message)
            }
        }
    }

    /**
     * emailAddress is the account's current address, kept so the password can be used to
     * reauthenticate if the first change attempt asks for it. The new email is validated before
     * the password.
     */
    internal fun changeEmail() {
        val emailAddress = authManager.getEmailAddress() ?: run {
            showDialog("Please sign in again.")
            return
        }
        val newEmail = newEmail.text.toString()
        val password = password.text.toString()

        getEmailValidationError(newEmail)?.let {
            showGuidance(AccountState.FieldType.NewEmail, it)
            return
        }

        getPasswordValidationError(password, null)?.let {
                    when (it.first) {
                        AccountState.FieldType.Password,
                        AccountState.FieldType.ConfirmPassword
                            -> showGuidance(it.first, it.second)
                        else -> {
                        }
                    }
                    return
        }
        // The first attempt runs without reauthenticating, and only a NeedToReauthenticate result
        // leads to reauthentication and a single retry.
        viewModelScope.launch {
            val result = authManager.changeEmailAddress(newEmail)
            when (result) {
                AuthResult.Success -> {
                    showSnackbar(EMAIL_ADDRESS_UPDATE_SUCCESS)
                    navigation.navigateBack()
                }
                is AuthResult.NeedToReauthenticate -> {
                    val credential =
                        AuthCredential.EmailPassword(email = emailAddress, password = password)
                    val reauthResult = authManager.reauthenticate(credential)
                    // Only a Failure from reauthentication stops here; any other non-Success
                    // reauth result still goes on to the retry.
                    if (reauthResult is AuthResult.Failure) {
                        showDialog(reauthResult.message)
                        return@launch
                    }

                    val retryResult = authManager.changeEmailAddress(newEmail)
                    // The snackbar appears only when both reauthentication and the retry succeed.
                    // defaultResultHandler then navigates back on Success or shows the retry's
                    // message in a dialog.
                    if (reauthResult is AuthResult.Success && retryResult == AuthResult.Success) {
                        showSnackbar(EMAIL_ADDRESS_UPDATE_SUCCESS)
                    }
                    defaultResultHandler(retryResult)
                }
                is AuthResult.MalformedEmail -> {
                    showGuidance(
                        AccountState.FieldType.NewEmail,
                        "Please enter a valid email address."
                    )
                }
                is AuthResult.WeakPassword -> {
                    showGuidance(AccountState.FieldType.Password, result.message)
                }
                else -> {
                    showDialog(result.message)
                }
            }
        }
    }

    /**
     * Runs two password checks. The current password must not be blank; the new password must not
     * be blank and must match its confirmation. A blank new password is reported on the
     * NewPassword field rather than Password.
     */
    internal fun changePassword() {
        val emailAddress = authManager.getEmailAddress() ?: run {
            showDialog("Please sign in again.")
            return
        }
        val password = password.text.toString()
        val newPassword = newPassword.text.toString()
        val confirmPassword = confirmPassword.text.toString()

        getPasswordValidationError(password, null)?.let {
            when (it.first) {
                AccountState.FieldType.Password,
                AccountState.FieldType.ConfirmPassword
                    -> showGuidance(it.first, it.second)
                else -> {
                }
            }
        return
        }

        // For example, new "secret1" with confirm "secret2" shows mismatch guidance on
        // ConfirmPassword, and a blank new password shows "Please enter a password." on
        // NewPassword.
        getPasswordValidationError(newPassword, confirmPassword)?.let {
                when (it.first) {
                    AccountState.FieldType.Password -> {
                        showGuidance(
                            AccountState.FieldType.NewPassword,
                            it.second
                        )
                    }
                    AccountState.FieldType.ConfirmPassword -> {
                        showGuidance(it.first, it.second)
                    }
                    else -> {
                    }
                }
                return
        }
        // Same pattern as changeEmail: try once, and on NeedToReauthenticate reauthenticate with
        // the current email and password and retry once.
        viewModelScope.launch {
            val result = authManager.changePassword(newPassword)
            when (result) {
                AuthResult.Success -> {
                    showSnackbar(PASSWORD_CHANGE_SUCCESS)
                    navigation.navigateBack()
                }
                is AuthResult.NeedToReauthenticate -> {
                    val credential =
                        AuthCredential.EmailPassword(email = emailAddress, password = password)
                    val reauthResult = authManager.reauthenticate(credential)
                    if (reauthResult is AuthResult.Failure) {
                        showDialog(reauthResult.message)
                        return@launch
                    }

                    val retryResult = authManager.changePassword(newPassword)
                    if (reauthResult is AuthResult.Success && retryResult == AuthResult.Success) {
                        showSnackbar(PASSWORD_CHANGE_SUCCESS)
                    }
                    defaultResultHandler(retryResult)
                }
                is AuthResult.WeakPassword -> {
                    // WeakPassword is shown on NewPassword here, whereas account creation shows it
                    // on Password.
                    showGuidance(AccountState.FieldType.NewPassword, result.message)
                }
                else -> {
                    showDialog(result.message)
                }
            }
        }
    }

    /**
     * Signs in with the given [credential].
     * @param credential The credential to sign in with.
     * @return The sign-in result.
     */
    internal suspend fun signIn(credential: AuthCredential): AuthResult {
        // Linking is activated only on Success, and every sign-in path in this class goes through
        // this method, so each successful sign-in records it.
        val result = authManager.signIn(credential)
        Log.i(LOG_TAG, "Signing in with credential: $credential; result: $result")
        if(result is AuthResult.Success) {
            preferencesRepository.setIsLinkingActivated(true)
        }
        return result
    }

    /**
     * Checks only for a blank string, so "abc" passes; a malformed address is caught only when
     * AuthManager returns MalformedEmail.
     */
    private fun getEmailValidationError(email: String): String? {
        return if (email.isBlank()) "Please enter an email address." else null
    }

    /**
     * Returns the first problem found, and a blank password wins over a mismatch. For example,
     * ("", "x") gives Password, ("abc", "abd") gives ConfirmPassword, and ("abc", null) gives null
     * because a null confirmPassword skips the match check.
     */
    private fun getPasswordValidationError(password: String, confirmPassword: String?): Pair<AccountState.FieldType, String>? {
        if (password.isBlank()) {
            return Pair(AccountState.FieldType.Password, "Please enter a password.")
        }
        confirmPassword?.let {
            if (password != confirmPassword) {
                return Pair(AccountState.FieldType.ConfirmPassword, "New passwords do not match.")
            }
        }
        return null
    }

    /**
     * Copies the current state so that only the dialog changes, replacing any dialog already
     * shown. The default single "OK" button clears it through onDismissDialogClick.
     */
    private fun showDialog(
        message: String,
        title: String? = null,
        onDismissRequest: DialogConfiguration.DialogRequest = DialogConfiguration.DialogRequest("OK", this::onDismissDialogClick),
        onConfirmRequest: DialogConfiguration.DialogRequest? = null
    ) {
        _state.update {
            it.copy(
                dialogConfiguration =
                    DialogConfiguration(
                        title = title,
                        message = message,
                        onDismissRequest = onDismissRequest,
                        onConfirmRequest = onConfirmRequest
                    )
            )
        }
    }

    /**
     * Only one guidance pair is held, so a new call replaces the previous one. It is never cleared
     * by copy here and lasts until the whole state is replaced.
     */
    private fun showGuidance(fieldType: AccountState.FieldType, message: String) {
        _state.update {
            it.copy(
                guidance = Pair(fieldType, message)
            )
        }
    }

    /**
     * The snackbar has a dismiss action, a short duration and a no-op result callback; it is set
     * in the state before any navigateBack that follows it.
     */
    private fun showSnackbar(message: String) {
        _state.update {
            it.copy(
                snackbarMessage = SnackbarMessage.from(
                    userMessage = UserMessage.from(message),
                    withDismissAction = true,
                    duration = SnackbarDuration.Short,
                    onSnackbarResult = {}
            ))
        }
    }

    /**
     * Builds a new state rather than a copy, so dialog, guidance, snackbar and the other handlers
     * fall back to AccountState defaults. The mode carries navigateBack as its continue action,
     * and the confirm button is left without text or handler.
     */
    internal fun showAccountCreatedScreen() {
        _state.update {
            AccountState(
                mode = AccountState.Mode.AccountCreated(navigation::navigateBack),
                title = "Welcome to MeatNet Cloud!",
                confirmButtonText = "",
                onConfirmClick = null,
                onSignInWithGoogleClick = null,
            )
        }
    }

    /**
     * Replaces the whole state the same way as the account-created screen. The mode carries
     * navigateBack, so the following action leaves the screen even though onConfirmClick is null.
     */
    private fun showAccountDeletedScreen() {
        _state.update {
            AccountState(
                mode = AccountState.Mode.AccountDeleted(navigation::navigateBack),
                title = "Your account has been deleted",
                confirmButtonText = "OK",
                onConfirmClick = null,
                onSignInWithGoogleClick = null,
            )
        }
    }

    /**
     * Used only after a reauthenticated retry. Success navigates back, and any other result,
     * including a second NeedToReauthenticate, shows its message in a dialog.
     */
    private fun defaultResultHandler(result: AuthResult) {
        if (result == AuthResult.Success) {
            navigation.navigateBack()
        } else {
            showDialog(result.message)
        }
    }

    /**
     * Called from _state's initializer before _state exists, so it touches _state only inside
     * lambdas that run later on clicks. Handlers are bound references to this ViewModel, so each
     * state object carries its own callbacks.
     */
    internal fun toState(operation: Operation): AccountState {
        return when (operation) {
            Operation.SignIn -> AccountState(
                mode = AccountState.Mode.SignIn,
                title = "Sign in to Combustion Account",
                onConfirmClick = this::signInWithEmailCredential,
                confirmButtonText = "Sign In",
                onSignInWithGoogleClick = { signInWithGoogleCredential(isCreatingAccount = false) },
                onWhatIsLinkingClick = null,
                onForgotPasswordClick = this::resetPassword,
                switchModesButtonText = "Create account",
            )
            // The linking hint is decided when this state is built, so it reflects the preference
            // at that moment, for example each time the CreateAccount chooser is restored.
            Operation.CreateAccount -> AccountState(
                mode = AccountState.Mode.CreateAccount,
                title = "Create a Combustion Account",
                onConfirmClick = {
                    _state.update {
                        // Next swaps in the email sub-form with a back handler that rebuilds the
                        // CreateAccount chooser through toState, so the chooser's fields and
                        // linking hint are recomputed on return.
                        AccountState(
                            mode = AccountState.Mode.CreateEmailAccount,
                            title = "Create Email Account",
                            onConfirmClick = this::createAccountWithEmailCredentials,
                            confirmButtonText = "Next",
                            onSignInWithGoogleClick = null,
                            onWhatIsLinkingClick = null,
                            customBackHandler = {
                                _state.update {
                                    toState(Operation.CreateAccount)
                                }
                            }
                        )
                    }
                },
                confirmButtonText = "Next",
                onSignInWithGoogleClick = { signInWithGoogleCredential(isCreatingAccount = true) },
                onWhatIsLinkingClick = if(preferencesRepository.isLinkingActivated()) null else this::onWhatIsLinkingClick,
                switchModesButtonText = "Sign in",
            )
            // Providers are read once from the current auth state; if the user is not signed in
            // the set is empty. The email confirm action exists only when the Email provider is
            // present, while the Google button's handler is always set.
            Operation.DeleteAccount -> {
                val providers = (authManager.state.value as? AuthState.SignedIn)?.providers ?: emptySet()
                AccountState(
                    mode = AccountState.Mode.Authenticate(providers),
                    title = "Delete Combustion Account",
                    body = "Please enter your password to delete your account.",
                    onConfirmClick =
                        if (providers.contains(AuthProvider.Email)) {
                            {
                                // The confirm button only opens a confirmation dialog, and
                                // deletion starts from that dialog's Delete button through
                                // deleteAccountWithEmailCredentials.
                                _state.update {
                                    it.copy(
                                        dialogConfiguration = DialogConfiguration(
                                            title = "Delete Account",
                                            message = "Are you sure you want to delete your Combustion account?",
                                            onDismissRequest = DialogConfiguration.DialogRequest(
                                                text = "Cancel",
                                                onClick = this::onDismissDialogClick
                                            ),
                                            onConfirmRequest = DialogConfiguration.DialogRequest(
                                                text = "Delete",
                                                onClick = this::deleteAccountWithEmailCredentials
                                            )
                                        )
                                    )
                                }
                            }
                        } else {
                            null
                        },
                    confirmButtonText = "Delete Account",
                    onSignInWithGoogleClick = {
                        _state.update {
                            // Same confirmation dialog as the email path, but Delete runs the
                            // credential-based deletion in deleteAccountWithGoogleCredentials.
                            it.copy(
                                dialogConfiguration = DialogConfiguration(
                                    title = "Delete Account",
                                    message = "Are you sure you want to delete your Combustion account?",
                                    onDismissRequest = DialogConfiguration.DialogRequest(
                                        text = "Cancel",
                                        onClick = this::onDismissDialogClick
                                    ),
                                    onConfirmRequest = DialogConfiguration.DialogRequest(
                                        text = "Delete",
                                        onClick = this::deleteAccountWithGoogleCredentials
                                    )
                                )
                            )
                        }
                    },
                )
            }

            // The current password field is required because changeEmail may need it to
            // reauthenticate.
            Operation.ChangeEmail -> AccountState(
                mode = AccountState.Mode.ChangeEmail,
                title = "Change email address",
                body = "Please enter your Combustion Account password to change the email address associated with your Combustion Account.",
                onConfirmClick = this::changeEmail,
                confirmButtonText = "Change Email Address",
                onSignInWithGoogleClick = null,
            )
            // No length check is made locally; a WeakPassword result from changePassword is shown
            // as guidance on NewPassword.
            Operation.ChangePassword -> AccountState(
                mode = AccountState.Mode.ChangePassword,
                title = "Change password",
                body = "Passwords must be at least 6 characters long.",
                onConfirmClick = this::changePassword,
                confirmButtonText = "Change Password",
                onSignInWithGoogleClick = null,
            )
        }
    }
}
