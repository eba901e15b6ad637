/*
 * Callback object that receives a SensorRole and performs no action.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.ui.components.SensorRole

internal object DeviceDetailsSensorRoleSelect : (SensorRole) -> Unit {
    override fun invoke(role: SensorRole) {
    }
}
