/*
 * Singleton taking an XyzDataSeries3D of any three type arguments, star-projected, and leaving it
 * unchanged.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.model.dataSeries.xyz.XyzDataSeries3D

object XyzDataSeries3DBlock : (XyzDataSeries3D<*, *, *>) -> Unit {
    override fun invoke(receiver: XyzDataSeries3D<*, *, *>) {
        // No additional configurations implemented
    }
}
