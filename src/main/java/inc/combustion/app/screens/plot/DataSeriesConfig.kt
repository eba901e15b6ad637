/*
 * Binds one given date-to-double data series to a fast line series when the charting builder
 * invokes it, one per view-model data series entry.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries

import java.util.Date

internal class DataSeriesConfig(private val series: XyDataSeries<Date, Double>) :
    (FastLineRenderableSeries) -> Unit {
    override fun invoke(fastLineRenderableSeries: FastLineRenderableSeries) {
        fastLineRenderableSeries.apply {
            dataSeries = series
        }
    }
}
