/*
 * Casts its argument to ScrubPlotState and its receiver to DeviceCardViewModelInterface, then
 * passes the state to onScrubPlot.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.plot.ScrubPlotState

internal class DeviceCardScrubPlotFunction(private val receiver: Any) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        (receiver as DeviceCardViewModelInterface).onScrubPlot(p0 as ScrubPlotState)
    }
}
