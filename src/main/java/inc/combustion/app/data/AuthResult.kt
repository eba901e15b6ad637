/*
 * Outcomes of an auth call, each carrying a message for the user.
 */
package inc.combustion.app.data

sealed class AuthResult(val message: String) {
    data object Success : AuthResult("Success")
    /**
     * The message is the failure text passed in, unlike the fixed text of the objects.
     */
    data class WeakPassword(val failureMessage: String) : AuthResult(failureMessage)
    data object MalformedEmail : AuthResult("Please enter a valid email address.")
    data class Failure(val failureMessage: String) : AuthResult(failureMessage)

    data object NeedToReauthenticate : AuthResult("Please sign in again.")
}
