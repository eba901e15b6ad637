/*
 * Callback object that receives a SelectSensorList menu state and ignores it, so selecting a
 * sensor list has no effect.
 */
package inc.combustion.app.screens.devices

internal object DeviceDetailsSensorListSelect : (DeviceDetailsState.DisplaySensorFocusMenuState.SelectSensorList) -> Unit {
    override fun invoke(sensorList: DeviceDetailsState.DisplaySensorFocusMenuState.SelectSensorList) {
    }
}
