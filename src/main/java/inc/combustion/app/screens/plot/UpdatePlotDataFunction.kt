/*
 * Function object forwarding a Boolean-returning block to the surface's updatePlotData.
 */
package inc.combustion.app.screens.plot

internal class UpdatePlotDataFunction(private val surface: TemperaturePlotSurface) :
    ((() -> Boolean) -> Unit) {
    override fun invoke(block: () -> Boolean) {
        surface.updatePlotData(block)
    }
}
