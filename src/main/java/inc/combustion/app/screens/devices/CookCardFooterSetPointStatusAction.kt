/*
 * A zero-argument callback object whose invoke does nothing, so calling it has no effect.
 */
package inc.combustion.app.screens.devices

internal object CookCardFooterSetPointStatusAction : () -> Unit {
    override fun invoke() {
    }
}
