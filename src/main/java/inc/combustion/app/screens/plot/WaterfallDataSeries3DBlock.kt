/*
 * Singleton accepting a WaterfallDataSeries3D with any three type arguments via star projection;
 * calling it leaves the series unchanged.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.model.dataSeries.waterfall.WaterfallDataSeries3D

object WaterfallDataSeries3DBlock : (WaterfallDataSeries3D<*, *, *>) -> Unit {
    override fun invoke(receiver: WaterfallDataSeries3D<*, *, *>) {
        // No additional configurations implemented
    }
}
