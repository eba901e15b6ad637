/*
 * Carries sign-in details, either an email and password or a Google ID token.
 */
package inc.combustion.app.data

sealed class AuthCredential {
    data class EmailPassword(
        val email: String,
        val password: String
    ) : AuthCredential()

    data class GoogleId(
        val idToken: String
    ) : AuthCredential()

    /**
     * Being final, this stops both data classes from generating their own toString, so the
     * password always prints masked.
     */
    final override fun toString(): String {
        return when (this) {
            is EmailPassword -> {
                "EmailPassword(email=$email, password=****)"
            }

            is GoogleId -> {
                "GoogleId(idToken=$idToken)"
            }
        }
    }
}
