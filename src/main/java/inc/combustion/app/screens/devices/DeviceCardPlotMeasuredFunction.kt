/*
 * Takes any Number as the plot height, converts it to Float and forwards it to onPlotMeasured.
 */
package inc.combustion.app.screens.devices

internal class DeviceCardPlotMeasuredFunction(private val receiver: Any) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        (receiver as DeviceCardViewModelInterface).onPlotMeasured((p0 as Number).toFloat())
    }
}
