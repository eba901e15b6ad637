/*
 * Callback object that receives a slider's Float value and discards it.
 */
package inc.combustion.app.screens.devices

internal object DeviceDetailsSliderValueChange : (Float) -> Unit {
    override fun invoke(value: Float) {
    }
}
