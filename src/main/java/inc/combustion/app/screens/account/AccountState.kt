/*
 * Immutable snapshot of what the account screen shows and which actions its controls run, with
 * Mode selecting the flow. Text, optional guidance, dialog and snackbar settings sit beside
 * nullable callbacks, so one type covers sign-in, creation, change and confirmation screens.
 */
package inc.combustion.app.screens.account

import inc.combustion.app.data.AuthProvider
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage

data class AccountState(
    val mode: Mode,
    val title: String,
    val body: String? = null,
    val guidance: Pair<FieldType, String>? = null,
    val confirmButtonText: String,
    val onConfirmClick: (() -> Unit)?,
    val onSignInWithGoogleClick: (() -> Unit)?,
    val onWhatIsLinkingClick: (() -> Unit)? = null,
    val onForgotPasswordClick: (() -> Unit)? = null,
    val switchModesButtonText: String? = null,
    val dialogConfiguration: DialogConfiguration? = null,
    val snackbarMessage: SnackbarMessage? = null,
    val customBackHandler: (() -> Unit)? = null,
) {
    enum class FieldType {
        Email,
        NewEmail,
        Password,
        NewPassword,
        ConfirmPassword,
    }

    /**
     * AccountCreated and AccountDeleted carry lambdas, so equality of those modes compares
     * callbacks by reference.
     */
    sealed class Mode {
        data object SignIn : Mode()
        data object CreateAccount : Mode()
        data class Authenticate(val authProviders: Set<AuthProvider>) : Mode()
        data object CreateEmailAccount : Mode()
        data object ChangeEmail : Mode()
        data object ChangePassword : Mode()
        data object LinkAccount : Mode()
        data class AccountCreated(val onFinishClick: () -> Unit) : Mode()
        data class AccountDeleted(val onOkClick: () -> Unit) : Mode()
    }
}
