/*
 * Names the sign-in methods, which AuthState.SignedIn collects as a set.
 */
package inc.combustion.app.data

enum class AuthProvider {
    Email,
    Google,
    Apple,
}
