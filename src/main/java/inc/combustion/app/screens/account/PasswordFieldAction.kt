/*
 * A single shared no-argument callback whose invocation has no effect and keeps no state.
 */
package inc.combustion.app.screens.account

internal object PasswordFieldAction : () -> Unit {
    override fun invoke() {
        // Intentionally do nothing
    }
}
