/*
 * Configures the x axis as a bottom-aligned date axis that always auto-ranges, with major and
 * minor grid lines, major ticks only, no major bands, and tick and label providers taken from the
 * surface.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.AxisAlignment
import com.ixvevio.charting.visuals.axes.DateAxis

internal class DateAxisConfig(private val surface: TemperaturePlotSurface) : (DateAxis) -> Unit {
    override fun invoke(dateAxis: DateAxis) {
        dateAxis.apply {
            // the view id is set on the surface, not on the axis
            surface.id = 0
            textFormatting = ""
            // Always auto-ranging makes the visible time span follow the data as it changes.
            autoRange = AutoRange.Always
            drawMinorGridLines = true
            drawMajorGridLines = true
            drawMajorTicks = true
            drawMinorTicks = false
            drawMajorBands = false
            axisAlignment = AxisAlignment.Bottom
            tickProvider = surface.temperatureDateTickProvider
            labelProvider = surface.temperatureDateLabelProvider
            majorTickLineLength = 6f
        }
    }
}
