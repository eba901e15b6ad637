/*
 * A zero-argument callback object whose invoke does nothing when called.
 */
package inc.combustion.app.screens.devices

internal object HeaderDropdownMenuAction : () -> Unit {
    override fun invoke() {
    }
}
