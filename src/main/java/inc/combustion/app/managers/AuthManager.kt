package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.cloud.CloudAuthManager
import inc.combustion.app.data.AuthCredential
import inc.combustion.app.data.AuthResult
import inc.combustion.app.data.AuthState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages cloud authentication and credential intergation with the system
 * credentials provider.
 */
@Singleton
class AuthManager @Inject constructor(
    private val credentialRepository: CredentialManager,
    private val cloudAuthManager: CloudAuthManager
) {

    /**
     * Publishes a *HOT* flow of authentication state information from the cloud auth manager.  The
     * flow is *HOT* and always holds a single state.
     */
    val state: StateFlow<AuthState> = cloudAuthManager.state

    /**
     * Reads the current snapshot without suspending, so the answer can change as soon as the cloud
     * state does.
     */
    fun isUserSignedIn(): Boolean {
        return state.value.isUserSignedIn()
    }

    fun getUid(): String? {
        return (state.value as? AuthState.SignedIn)?.uid
    }

    /**
     * Gets the [uid] if there is a verified email account
     * associated with the account
     */
    fun getVerifiedEmailUid(): String? {
        // Compared with `== true` so that a signed-out state (null) and an unverified email both
        // give null.
        return if ((state.value as? AuthState.SignedIn)?.isEmailVerified == true) {
            getUid()
        }
        else {
            null
        }
    }

    fun getIdToken(): String? {
        return (state.value as? AuthState.SignedIn)?.idToken
    }

    /**
     * Gets current email address for user
     * @return current email address for user or null if no user present
     * or no email address associated with user
     */
    fun getEmailAddress(): String? {
        return (state.value as? AuthState.SignedIn)?.emailAddress
    }

    /**
     * Attempts to refresh the id token for the user
     */
    suspend fun refreshIdToken(): Boolean {
        return cloudAuthManager.refreshIdToken()
    }

    /**
     * Creates new email and password account
     * @param email New email for use with account
     * @param password New password for use with account
     * @return Returns [AuthResult] indication of result of the operation
     */
    suspend fun createAccount(email: String, password: String): AuthResult {
        // The credential is saved only when the account was created. A failure while saving is
        // logged inside CredentialManager and does not change the returned result.
        return cloudAuthManager.createAccount(email, password).also {
            if(it == AuthResult.Success) {
                credentialRepository.saveCredential(email, password)
            }
        }
    }

    /**
     * Requests an [AuthCredential] with optional authorized accounts.
     *
     * @return Returns a credential or null if no credential.
     */
    suspend fun getCredential(withAuthorizedAccounts: Boolean): AuthCredential? {
        return credentialRepository.getCredential(withAuthorizedAccounts)
    }

    /**
     * Signs in with the specified credentials.
     *
     * @param credential Credential to use to sign in
     * @return Returns [AuthResult] indication of result of the operation
     */
    suspend fun signIn(credential: AuthCredential): AuthResult {
        return cloudAuthManager.signIn(credential)
    }

    /**
     * Reauthentications a user with specified [AuthCredential].
     *
     * @param credential Cedential to use to reauthenticate with the system
     */
    suspend fun reauthenticate(credential: AuthCredential): AuthResult {
        return cloudAuthManager.reauthenticate(credential)
    }

    /**
     * Sign the user out of the system
     */
    suspend fun signOut(): AuthResult {
        // The uid is read before signing out, while the state may still be SignedIn.
        Log.i(LOG_TAG, "Attempting to sign out ${getUid()}")

        // The outcome of the cloud sign-out is not inspected. The credential state is cleared and
        // Success is returned either way.
        cloudAuthManager.signOut()
        Log.d(LOG_TAG, "Sign out complete; clearing credential")
        // Failures while clearing are logged and swallowed, so sign-out still completes.
        credentialRepository.clearCredentialState()
        return AuthResult.Success
    }

    /**
     * Sends a password reset email to the user
     *
     * @param emailAddress Email address to send password reset email to
     */
    suspend fun resetPassword(emailAddress: String): AuthResult {
        return cloudAuthManager.resetPassword(emailAddress)
    }

    /**
     * Changes the current email address for the user
     *
     * @param newEmailAddress New email address to use for the user
     * @return Returns [AuthResult] indication of result of the operation
     */
    suspend fun changeEmailAddress(newEmailAddress: String): AuthResult {
        return  cloudAuthManager.changeEmailAddress(newEmailAddress)
    }

    /**
     * Changes the current password for the user
     *
     * @param newPassword New password to use for the user
     * @return Returns [AuthResult] indication of result of the operation
     */
    suspend fun changePassword(newPassword: String): AuthResult {
        return cloudAuthManager.changePassword(newPassword)
    }

    suspend fun resendVerificationEmail(): AuthResult {
        return cloudAuthManager.resendVerificationEmail()
    }

    /**
     * Links the email account with the specified existing credential.
     * @param credential Credential to link
     * @return Returns [AuthResult] indicating success or failure
     */
    suspend fun linkWithExistingCredential(credential: AuthCredential): AuthResult {
        return cloudAuthManager.linkCredential(credential)
    }

    /**
     * Deletes the account and, on success, clears the stored credential state
     * @return Returns [AuthResult] indicating success or failure
     */
    suspend fun deleteAccount(): AuthResult {
        // Provider credentials are cleared only after a successful deletion. On failure they are
        // kept, so the user can retry or sign in again.
        return cloudAuthManager.deleteAccount().also {
            if (it is AuthResult.Success) {
                credentialRepository.clearCredentialState()
            }
        }
    }
}
