// Stand-in for androidx.credentials.playservices.CredentialProviderPlayServicesImpl
// (androidx.credentials:credentials-play-services-auth, which needs Google Play services): the credential provider
// androidx.credentials loads by the class name the manifest gives. It answers a Google id token for the account
// named in the system property combustion.googleAccount, and "no credential" without it; saving a password succeeds.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import android.util.Base64
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialNoCreateOptionException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONObject

class CredentialProviderPlayServicesImpl(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    /**
     * Always true in this stub. The library's provider bases the answer on Google Play services
     * being available on the device.
     */
    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>
    ) {
        val account = System.getProperty(GOOGLE_ACCOUNT_PROPERTY)?.trim()?.takeIf { it.isNotEmpty() }
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        executor.execute {
            if (account == null || option == null) {
                callback.onError(NoCredentialException("No credentials available"))
            } else {
                val credential = GoogleIdTokenCredential.Builder()
                    .setId(account)
                    .setIdToken(idToken(account, option.serverClientId))
                    .setDisplayName(account.substringBefore('@'))
                    .build()
                callback.onResult(GetCredentialResponse(credential))
            }
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
    ) {
        executor.execute {
            if (request is CreatePasswordRequest) {
                callback.onResult(CreatePasswordResponse())
            } else {
                callback.onError(CreateCredentialNoCreateOptionException())
            }
        }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    ) {
        // Reports success without clearing anything. cancellationSignal is ignored by every method
        // of this stub.
        executor.execute { callback.onResult(null) }
    }

    /** An unsigned JWT naming the account, the way a Google id token carries it. */
    private fun idToken(account: String, audience: String): String {
        fun part(json: JSONObject) =
            Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val now = System.currentTimeMillis() / 1000
        val payload = JSONObject()
            .put("aud", audience)
            .put("sub", UUID.nameUUIDFromBytes(account.lowercase().toByteArray()).toString())
            .put("email", account)
            .put("email_verified", true)
            .put("iat", now)
            .put("exp", now + 3600)
        // The header says alg none and there is no signature, unlike a token Google issues, which
        // is signed.
        return part(JSONObject().put("alg", "none").put("typ", "JWT")) + "." + part(payload) + "."
    }

    companion object {
        const val GOOGLE_ACCOUNT_PROPERTY = "combustion.googleAccount"
    }
}
