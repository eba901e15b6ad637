/*
 * Models whether a user is signed in, with account details only in SignedIn.
 */
package inc.combustion.app.data

sealed class AuthState {

    data class SignedIn(
        val idToken: String?,
        val uid: String,
        val isEmailVerified: Boolean,
        val emailAddress: String?,
        val providers: Set<AuthProvider>
    ) : AuthState()

    data object SignedOut : AuthState()

    /**
     * True only for SignedIn.
     */
    fun isUserSignedIn(): Boolean {
        return this is SignedIn
    }
}
