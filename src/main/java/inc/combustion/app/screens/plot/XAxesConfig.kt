/*
 * Adds the single date x axis, configured by DateAxisConfig, to the given x axes collection.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.axes.IAxis

internal class XAxesConfig(private val surface: TemperaturePlotSurface) :
    (CollectionContext<IAxis>) -> Unit {
    override fun invoke(xAxes: CollectionContext<IAxis>) {
        xAxes.dateAxis(
            DateAxisConfig(surface)
        )
    }
}
