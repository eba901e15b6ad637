/*
 * Singleton accepting a PolarDataSeries3D of any type arguments, via star projection, and leaving
 * it unchanged.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.model.dataSeries.freeSurface.PolarDataSeries3D

object PolarDataSeries3DBlock : (PolarDataSeries3D<*, *>) -> Unit {
    override fun invoke(receiver: PolarDataSeries3D<*, *>) {
        // No additional configurations implemented
    }
}
