/*
 * Adds the single numeric y axis, configured by NumericAxisConfig, to the y axes collection it is
 * given.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.axes.IAxis

internal class YAxesConfig(private val surface: TemperaturePlotSurface) :
    (CollectionContext<IAxis>) -> Unit {
    override fun invoke(yAxes: CollectionContext<IAxis>) {
        yAxes.numericAxis(
            NumericAxisConfig(surface)
        )
    }
}
