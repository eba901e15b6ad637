package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.dataSeries.XyDataSeries

/**
 * configure an XyDataSeries data.
 */
object XyDataSeriesBlock : (XyDataSeries<*, *>) -> Unit {
    /**
     * Star projections accept any XyDataSeries; no values or settings are changed.
     */
    override fun invoke(receiver: XyDataSeries<*, *>) {
        // No additional configurations implemented
    }
}
