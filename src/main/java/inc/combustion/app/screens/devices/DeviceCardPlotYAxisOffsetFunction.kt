/*
 * Converts a numeric argument to Float and forwards it to onPlotYAxisYOffsetChanged on the
 * receiver, which must implement DeviceCardViewModelInterface.
 */
package inc.combustion.app.screens.devices

internal class DeviceCardPlotYAxisOffsetFunction(private val receiver: Any) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        (receiver as DeviceCardViewModelInterface).onPlotYAxisYOffsetChanged((p0 as Number).toFloat())
    }
}
