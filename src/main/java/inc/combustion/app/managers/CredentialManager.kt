package inc.combustion.app.managers

import android.content.Context
import android.util.Log
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import inc.combustion.app.LOG_TAG
import inc.combustion.app.R
import inc.combustion.app.data.AuthCredential
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Manages retrieving of credentials from the credential repository
 *
 */
@Singleton
class CredentialManager @Inject constructor() {

    /**
     * Both fields are lateinit. Every method reads them inside a try, so calling before
     * setActivityContext raises UninitializedPropertyAccessException, which is caught and logged.
     * getCredential then returns null, and the other methods do nothing.
     */
    private lateinit var context : Context
    private lateinit var credentialManager: androidx.credentials.CredentialManager

    /**
     * This methods initializes the credential manger module providing the activity context for use in
     * obtaining credentials and displaying system UI.
     *
     * This method MUST be called before using the credential manager module.
     *
     * @param activityContext An android [Context] for use in display user interface, etc
     */
    fun setActivityContext(activityContext : Context) {
        // Calling this again replaces both fields. Later requests show their UI from the newest
        // context.
        context = activityContext
        credentialManager= androidx.credentials.CredentialManager.create(activityContext)
    }

    /**
     * Requests an [AuthCredential] with an optional set of authorized accounts. Note that when
     * authorized is false, any locally stored username and password is not returned.
     *
     * @param withAuthorizedAccounts If true, then only previous authorized username/password and
     * google Id accounts are returned. Otherwise, the users is presented with the configured
     * accounts on the Android phone for use as google id authorized providers.
     *
     * @return An authorization credential with the users email address and password or google id
     * token, or null if no credential was found
     */
    suspend fun getCredential(withAuthorizedAccounts : Boolean): AuthCredential? {
        Log.i(LOG_TAG, "getCredential(withAuthorizedAccounts: ${withAuthorizedAccounts})")

        val response = try {

            /* Request is different depending on if we are requesting only authorized accounts or
             * authorized and non-authorized accounts.
             */
            val request = if(withAuthorizedAccounts) {
                // Offers saved passwords together with Google ID accounts, but only those already
                // authorized for this app.
                GetCredentialRequest(
                    credentialOptions = listOf(
                        GetPasswordOption(),
                        GetGoogleIdOption.Builder()
                            .setFilterByAuthorizedAccounts(true)
                            .setServerClientId(context.getString(R.string.default_web_client_id))

                            .build()
                    )
                )
            }
            else {
                Log.i(LOG_TAG, "Not using prepared response, unauthorized accounts")
                // Offers Google ID accounts only, unfiltered. A saved email and password is never
                // returned on this path.
                GetCredentialRequest(
                    credentialOptions = listOf(
                        GetGoogleIdOption.Builder()
                            .setFilterByAuthorizedAccounts(false)
                            .setServerClientId(
                                context.getString(R.string.default_web_client_id)
                            )
                            .build()
                    )
                )
            }
            // Suspends while the system UI is shown. Cancellation, no matching credential and
            // other failures throw, and the catch below turns them into null.
            credentialManager.getCredential(
                request = request,
                context = context
            )
        }
        catch(e: Exception) {
            Log.i(LOG_TAG, "Credential retrieval failed; exception: ${e}")
            return null
        }

        return try {
            // PasswordCredential id becomes the email. A Google ID custom credential becomes its
            // id token. Every other credential type gives null.
            when(val credential = response.credential) {
                is PasswordCredential -> {
                    AuthCredential.EmailPassword(
                        email = credential.id,
                        password = credential.password
                    )
                }
                is CustomCredential -> {
                    if (response.credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        try
                        {
                            // createFrom parses the credential data bundle and throws on malformed
                            // data. That is caught here and gives null rather than failing the
                            // whole request.
                            val googleIdTokenCredential =
                                GoogleIdTokenCredential.createFrom(response.credential.data)
                            Log.i(
                                LOG_TAG,
                                "Received google id token response: $googleIdTokenCredential"
                            )

                            AuthCredential.GoogleId(
                                idToken = googleIdTokenCredential.idToken
                            )

                        } catch (e: Exception) {
                            Log.e(LOG_TAG, "Received an invalid google id token response", e)
                            null
                        }
                    } else {
                        Log.e(
                            LOG_TAG,
                            "Unexpected type of credential ${response.credential.type}"
                        )
                        null
                    }
                }
                else -> null
            }
        }
        catch(e: Exception) {
            // Catches anything else thrown while converting the response, so this method never
            // throws.
            Log.i(LOG_TAG, "Credential retrieval failed; exception: ${e}")
            null
        }
    }

    /**
     * Used to save credentials to the credential provider
     */
    suspend fun saveCredential(emailAddress: String, password: String) {
        // A failure is only logged, and the caller is not told whether the password was stored.
        try {
            credentialManager.createCredential(
                request = CreatePasswordRequest(emailAddress, password),
                context = context
            )
        }
        catch(e : Exception) {
            Log.i(LOG_TAG, "Credential creation failed; exception: ${e}")
        }
    }

    /**
     * Errors are logged and swallowed, so callers can always proceed with sign-out or deletion.
     */
    suspend fun clearCredentialState() {
        try {
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
            Log.i(LOG_TAG, "Credential state cleared.")
        }
        catch(e : Exception) {
            Log.e(LOG_TAG, "Unable to clear credential state; exception: ${e.message}")
        }
    }
}
