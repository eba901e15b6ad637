package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.dataSeries.XyyDataSeries

/**
 * configure an XyyDataSeries data.
 */
object XyyDataSeriesBlock : (XyyDataSeries<*, *>) -> Unit {
    /**
     * Works for any type arguments and leaves series data and settings untouched.
     */
    override fun invoke(receiver: XyyDataSeries<*, *>) {
        // No additional configurations implemented
    }
}
