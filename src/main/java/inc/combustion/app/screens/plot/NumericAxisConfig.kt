/*
 * Configures the y axis as a numeric axis that always auto-ranges, draws no minor grid lines or
 * major bands, and takes tick and label providers from the surface.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.data.model.DoubleRange

internal class NumericAxisConfig(private val surface: TemperaturePlotSurface) : (NumericAxis) -> Unit {
    override fun invoke(numericAxis: NumericAxis) {
        numericAxis.apply {
            // the view id is set on the surface, not on the axis
            surface.id = 0
            autoRange = AutoRange.Always
            drawMinorGridLines = false
            drawMajorBands = false
            // Pads the auto range by 5% below and above, so lines stay off the plot edges.
            growBy = DoubleRange(0.05, 0.05)
            labelProvider = surface.temperatureLabelProvider
            tickProvider = surface.temperatureTickProvider
            majorTickLineLength = 6f
        }
    }
}
