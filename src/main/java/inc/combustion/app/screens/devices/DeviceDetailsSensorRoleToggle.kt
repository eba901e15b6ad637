/*
 * Callback object that receives a SensorRole and its checked flag, ignoring both.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.ui.components.SensorRole

internal object DeviceDetailsSensorRoleToggle : (SensorRole, Boolean) -> Unit {
    override fun invoke(
        role: SensorRole,
        checked: Boolean
    ) {
    }
}
