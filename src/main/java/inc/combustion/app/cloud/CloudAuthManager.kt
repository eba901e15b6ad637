/*
 * Wraps Firebase Authentication for the app: account creation, sign-in with email/password or a
 * Google ID token, reauthentication, password reset, email and password changes, credential
 * linking, sign-out and deletion. Changes to the Firebase user reach callers through a StateFlow
 * of AuthState, fed by an auth state listener registered at construction and by refreshIdToken
 * when the cached token changes. Most suspending operations await a Firebase Task and turn
 * exceptions into AuthResult values; those acting on the current user go through invokeCommand.
 * While the signed-in user's email is unverified, a timer reloads the user every second until it
 * is verified or the user signs out.
 */
package inc.combustion.app.cloud

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.AuthCredential
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.data.AuthResult
import inc.combustion.app.data.AuthState
import inc.combustion.app.utils.IoScope
import java.util.Timer
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.timerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

@Singleton
class CloudAuthManager @Inject constructor(
    @IoScope private val ioScope: CoroutineScope
) {
    private val auth = FirebaseAuth.getInstance()

    /**
     * Reads auth.currentUser on every access, so it turns null right after sign-out; blocks that
     * capture it with let keep the user they started with.
     */
    private val user get() = auth.currentUser

    /**
     * Written only by refreshIdToken and copied into every SignedIn state that toAuthState builds.
     */
    private var idToken: String? = null

    /**
     * Starts from whatever user Firebase already has at construction, before the listener runs.
     */
    private val _state: MutableStateFlow<AuthState> = MutableStateFlow(user.toAuthState())
    val state = _state.asStateFlow()

    init {
        auth.addAuthStateListener { firebaseAuth ->
            Log.i(LOG_TAG, "Auth state changed: ${firebaseAuth.currentUser}")

            // A new Timer is started each time the listener fires while the current user is
            // unverified.
            user?.let { u ->
                if (u.isEmailVerified == false) {
                    Log.i(LOG_TAG, "User email not verified; starting timer")
                    // Poll until the email is verified or the user signs out
                    val timer = Timer()
                    // Zero delay and a 1000 ms period: the first reload runs at once, then once a
                    // second, each refreshing isEmailVerified from the server.
                    timer.schedule(timerTask {
                        reload {
                            if (it is AuthResult.Success) {
                                // Rechecks the live user after a successful reload; failed reloads
                                // leave the timer running. After sign-out the user is null, so the
                                // state becomes SignedOut and polling stops.
                                if (user == null || user?.isEmailVerified == true) {
                                    Log.i(LOG_TAG, "User verified/signed out; cancelling timer")
                                    // Publishes the verified state, because that flag change shows
                                    // up here after a reload.
                                    _state.update { user.toAuthState() }
                                    timer.cancel()
                                }
                            }
                        }
                    }, 0L, 1000L)
                }
            }

            // Runs on every listener call, after any timer is started, so sign-in and sign-out are
            // reflected at once.
            _state.update { user.toAuthState() }
        }

        // Refreshes the persisted user at startup; no callback is given, so the outcome is only
        // logged.
        reload(null)
    }

    /**
     * Runs on the IO scope's context. getIdToken(false) reuses Firebase's cached token unless it
     * has expired. Returns true only when the token differs from the cached one: the first call
     * after sign-in (null to a token) is true, and so is a call after sign-out while a token is
     * cached (token to null, state becomes SignedOut). Exceptions from await are not caught.
     */
    suspend fun refreshIdToken(): Boolean = withContext(ioScope.coroutineContext) {
        val newToken = user?.let { user ->
            user.getIdToken(false).await().token
        }

        var result = false
        if (newToken != idToken) {
            Log.i("CloudAuthManager", "Auth token refreshed")
            idToken = newToken
            _state.update { user.toAuthState() }
            result = true
        }

        result
    }

    /**
     * Firebase signs the new user in on creation, so the listener updates state; a verification
     * email is then sent.
     */
    suspend fun createAccount(
        email: String,
        password: String
    ) : AuthResult {
        return try {
            val authResult = auth.createUserWithEmailAndPassword(email, password).await()

            authResult.user?.let { user ->
                Log.i(LOG_TAG, "Account created for ${user.email}; uid: ${user.uid}")
                user.sendEmailVerification().await()

                AuthResult.Success
            } ?: AuthResult.Failure("User is not signed in")
        } catch (e: FirebaseAuthWeakPasswordException) {
            val reason = e.reason ?: "Unknown error"
            Log.w(LOG_TAG, "Failed to create user (weak password): $reason ($e)")
            AuthResult.Failure(reason)
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            // Handle malformed email address
            Log.w(LOG_TAG, "Failed to create user (malformed email): ($e)")
            AuthResult.MalformedEmail
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Log.w(LOG_TAG, "Failed to create user: $errorMessage ($e)")
            AuthResult.Failure(errorMessage)
        }
    }

    /**
     * Does not touch state itself; the auth state listener publishes the signed-in user. Any
     * exception becomes a Failure carrying its message.
     */
    suspend fun signIn(credential: AuthCredential) : AuthResult {
        return try {
            Log.i(LOG_TAG, "Signing in with credential $credential")
            when(credential) {
                is AuthCredential.EmailPassword -> {
                    auth.signInWithEmailAndPassword(credential.email, credential.password).await()
                }

                is AuthCredential.GoogleId -> {
                    val authCredential = GoogleAuthProvider.getCredential(credential.idToken, null)
                    auth.signInWithCredential(authCredential).await()
                }
            }

            AuthResult.Success
        } catch (e: Exception) {
            AuthResult.Failure(e.message ?: "Unknown error")
        }
    }

    /**
     * Builds a provider credential of the same kind as sign-in; with no signed-in user it returns
     * Failure without calling Firebase.
     */
    suspend fun reauthenticate(credential: AuthCredential) : AuthResult {
        Log.i(LOG_TAG, "Reauthenticating with credential $credential")
        return user?.let { user ->
            try {
                val authCredential = when(credential) {
                    is AuthCredential.EmailPassword -> EmailAuthProvider.getCredential(credential.email, credential.password)
                    is AuthCredential.GoogleId -> GoogleAuthProvider.getCredential(credential.idToken, null)
                }

                user.reauthenticate(authCredential).await()
                AuthResult.Success
            } catch (e: Exception) {
                AuthResult.Failure(e.message ?: "Unknown error")
            }
        } ?: AuthResult.Failure("User is not signed in.")
    }

    suspend fun resetPassword(emailAddress: String) : AuthResult {
        Log.i(LOG_TAG, "Sending reset password email to $emailAddress")
        return try {
            auth.sendPasswordResetEmail(emailAddress).await()
            AuthResult.Success
        } catch (e: Exception) {
            AuthResult.Failure(e.message ?: "Unknown error")
        }
    }

    /**
     * verifyBeforeUpdateEmail sends a link to the new address; the email changes only once that
     * link is followed.
     */
    suspend fun changeEmailAddress(newEmailAddress: String) : AuthResult {
        Log.i(LOG_TAG, "Changing email address to $newEmailAddress")
        return user?.let { user ->
            invokeCommand { user.verifyBeforeUpdateEmail(newEmailAddress) }
        } ?: AuthResult.Failure("User is not signed in.")
    }

    /**
     * A NeedToReauthenticate result means the caller should run reauthenticate and retry.
     */
    suspend fun changePassword(newPassword: String) : AuthResult {
        Log.i(LOG_TAG, "Changing password")
        return user?.let { user ->
            invokeCommand { user.updatePassword(newPassword) }
        } ?: AuthResult.Failure("User is not signed in.")
    }

    suspend fun resendVerificationEmail() : AuthResult {
        Log.i(LOG_TAG, "Resending verification email to ${user?.email}")
        return try {
            user?.let { user ->
                user.sendEmailVerification().await()
                AuthResult.Success
            } ?: AuthResult.Failure("User is not signed in.")
        } catch (e: Exception) {
            AuthResult.Failure(e.message ?: "Unknown error")
        }
    }

    /**
     * Only email/password credentials can be linked; a Google ID token is rejected before the
     * signed-in check.
     */
    suspend fun linkCredential(credential: AuthCredential) : AuthResult {
        val authCredential = when (credential) {
            is AuthCredential.EmailPassword -> {
                EmailAuthProvider.getCredential(credential.email, credential.password)
            }
            is AuthCredential.GoogleId -> {
                return AuthResult.Failure("Cannot link with Google ID token")
            }
        }

        return user?.let { user ->
            invokeCommand { user.linkWithCredential(authCredential) }
        } ?: AuthResult.Failure("User is not signed in.")
    }

    /**
     * Synchronous; the listener turns the null user into SignedOut.
     */
    fun signOut() {
        Log.i(LOG_TAG, "Signing out")
        auth.signOut()
    }

    suspend fun deleteAccount() : AuthResult {
        Log.i(LOG_TAG, "Deleting account; user: ${auth.currentUser}")
        return user?.let { user ->
            invokeCommand { user.delete() }
        } ?: AuthResult.Failure("User is not signed in.")
    }

    /**
     * With no signed-in user the callback gets Success immediately. The try also covers exceptions
     * thrown before the task starts, which are reported as Failure.
     */
    private fun reload(onComplete: ((AuthResult) -> Unit)?) {
        try {
            user?.reload()?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i(LOG_TAG, "User signed in; auth reload complete.")
                    onComplete?.invoke(AuthResult.Success)
                } else {
                    // Log failure
                    val errorMessage = task.exception?.message ?: "Unknown error"
                    Log.w(LOG_TAG, "User reload failed: $errorMessage")

                    onComplete?.invoke(AuthResult.Failure(errorMessage))
                }
            } ?: run {
                Log.i(LOG_TAG, "User is not signed in; no auth reload performed")
                onComplete?.invoke(AuthResult.Success)
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            Log.w(LOG_TAG, "User reload failed: $errorMessage")
            onComplete?.invoke(AuthResult.Failure(errorMessage))
        }
    }

    /**
     * The command is invoked inside the try, so exceptions thrown while building the Task are
     * mapped too. The weak-password catch must stay before the generic one.
     */
    private suspend fun <T> invokeCommand(command: () -> Task<T>) : AuthResult {
        return try {
            command().await()
            AuthResult.Success
        } catch (e: FirebaseAuthWeakPasswordException) {
            val reason = e.reason ?: "Please select a stronger password"
            AuthResult.WeakPassword(reason)
        } catch (e: FirebaseAuthRecentLoginRequiredException) {
            // Raised when the operation needs a recent sign-in; callers should reauthenticate and
            // retry.
            AuthResult.NeedToReauthenticate
        } catch (e: Exception) {
            Log.i(LOG_TAG, "Command $command failed: $e")
            AuthResult.Failure(e.message ?: "Unknown error")
        }
    }

    private fun FirebaseUser?.toAuthState() : AuthState {
        return when {
            this == null -> AuthState.SignedOut
            else -> {
                val uid = this.uid
                val isEmailVerified = this.isEmailVerified
                val email = this.email
                // Only Google and email provider ids are kept; others, such as Firebase's own
                // entry, are dropped. A user with both linked maps to {Google, Email}.
                val authProviders = this.providerData.mapNotNull {
                    when(it.providerId) {
                        GoogleAuthProvider.PROVIDER_ID -> AuthProvider.Google
                        EmailAuthProvider.PROVIDER_ID -> AuthProvider.Email
                        else -> null
                    }
                }.toSet()
                AuthState.SignedIn(
                    idToken = idToken,
                    uid = uid,
                    isEmailVerified = isEmailVerified,
                    emailAddress = email,
                    providers = authProviders
                )
            }
        }
    }

}
