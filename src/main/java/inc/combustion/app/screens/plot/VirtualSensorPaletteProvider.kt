package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.PaletteProviderBase
import com.ixvevio.core.model.DoubleValues
import com.ixvevio.core.model.IntegerValues
import com.ixvevio.drawing.common.SolidPenStyle
import inc.combustion.app.ui.components.SensorRole
import java.util.Date
import java.util.EnumMap

/**
 * Colors each line point by the physical sensor that its x value maps to as a date.
 */
class VirtualSensorPaletteProvider(
    private val physicalSensorForDate: (date: Date) -> SensorRole,
    private val colorMap: EnumMap<SensorRole, SolidPenStyle>
) :
    PaletteProviderBase<FastLineRenderableSeries>(
        FastLineRenderableSeries::class.java
    ), IStrokePaletteProvider {
    private val colors: IntegerValues = IntegerValues()

    override fun update() {
        var currentColor = 0

        // The cast requires the series to produce LineRenderPassData.
        val lastDataSeries = renderableSeries.currentRenderPassData as LineRenderPassData
        val dateValues: DoubleValues = lastDataSeries.xValues
        val pointsCount = lastDataSeries.pointsCount()
        // The array is resized to the point count on every pass, and itemsArray is read after the
        // resize.
        colors.size = pointsCount
        val itemsArray = colors.itemsArray
        for (i in 0 until pointsCount) {
            // Loop thru each point in the datapoints (the underlying base data of the line segment series).
            // Specifically re-evaluate by checking the physical sensor/probe assignment.

            // Get the date the datapoint represents. If there is no color mapped for the
            // physical sensor, keep the previous color.
            val result = dateValues.get(i)
            // X values are taken as epoch millis and truncated by toLong. An unmapped role repeats
            // the previous color, and leading unmapped points keep 0.
            currentColor = colorMap[physicalSensorForDate(Date(result.toLong()))]?.color ?: currentColor

            itemsArray[i] = currentColor
        }
    }

    /**
     * Returns the same instance that update() refills.
     */
    override fun getStrokeColors(): IntegerValues {
        return colors
    }

}
