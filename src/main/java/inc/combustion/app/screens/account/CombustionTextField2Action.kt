/*
 * A single shared no-argument callback that does nothing and keeps no state.
 */
package inc.combustion.app.screens.account

internal object CombustionTextField2Action : () -> Unit {
    override fun invoke() {
        // Intentionally do nothing
    }
}
