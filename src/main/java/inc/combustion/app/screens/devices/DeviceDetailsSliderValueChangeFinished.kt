/*
 * Callback object that receives the final Float slider value and discards it.
 */
package inc.combustion.app.screens.devices

internal object DeviceDetailsSliderValueChangeFinished : (Float) -> Unit {
    override fun invoke(value: Float) {
    }
}
