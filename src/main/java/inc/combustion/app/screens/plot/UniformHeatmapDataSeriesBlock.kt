/*
 * Stateless singleton taking a UniformHeatmapDataSeries of any three type arguments,
 * star-projected, and returning without modifying it.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.dataSeries.UniformHeatmapDataSeries

object UniformHeatmapDataSeriesBlock : (UniformHeatmapDataSeries<*, *, *>) -> Unit {
    override fun invoke(receiver: UniformHeatmapDataSeries<*, *, *>) {
        // No additional configurations implemented
    }
}
