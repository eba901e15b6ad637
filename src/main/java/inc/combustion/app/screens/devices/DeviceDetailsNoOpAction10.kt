/*
 * A callback object taking no arguments whose invoke does nothing.
 */
package inc.combustion.app.screens.devices

internal object DeviceDetailsNoOpAction10 : () -> Unit {
    override fun invoke() {
    }
}
