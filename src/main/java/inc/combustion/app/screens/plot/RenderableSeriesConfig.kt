/*
 * Adds the axis-scaling series first, then one line per view-model data series entry, recording
 * each sensor's position in both index maps to match the series order.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.RenderableSeriesCollection

internal class RenderableSeriesConfig(private val surface: TemperaturePlotSurface) :
    (RenderableSeriesCollection) -> Unit {
    override fun invoke(renderableSeries: RenderableSeriesCollection) {
        renderableSeries.fastLineRenderableSeries(
            ForceAxisScaleSeriesConfig(surface)
        )

        // index 0 is the axis scaling series, sensor series start at 1
        var index = 1
        // Three entries map to indices 1, 2 and 3; with no view model, only index 0 exists.
        surface.viewModel?.dataSeries?.forEach {
            surface.sensorToSeriesIndexMap[it.key] = index
            surface.seriesIndexToSensorMap[index] = it.key

            renderableSeries.fastLineRenderableSeries(
                DataSeriesConfig(it.value)
            )

            index++
        }
    }
}
