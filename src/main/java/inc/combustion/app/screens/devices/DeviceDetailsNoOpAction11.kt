/*
 * A callback object taking no arguments whose invoke does nothing.
 */
package inc.combustion.app.screens.devices

internal object DeviceDetailsNoOpAction11 : () -> Unit {
    override fun invoke() {
    }
}
