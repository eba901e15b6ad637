/*
 * Attaches the surface's forceAxisScaleSeries to a fast line series; RenderableSeriesConfig adds
 * it first, so it sits at index 0.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries

internal class ForceAxisScaleSeriesConfig(private val surface: TemperaturePlotSurface) :
    (FastLineRenderableSeries) -> Unit {
    override fun invoke(fastLineRenderableSeries: FastLineRenderableSeries) {
        fastLineRenderableSeries.apply {
            dataSeries = surface.forceAxisScaleSeries
        }
    }
}
