/*
 * Singleton accepting a UniformGridDataSeries3D with any three type arguments through star
 * projection; invoking it changes nothing.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.model.dataSeries.grid.UniformGridDataSeries3D

object UniformGridDataSeries3DBlock : (UniformGridDataSeries3D<*, *, *>) -> Unit {
    override fun invoke(receiver: UniformGridDataSeries3D<*, *, *>) {
        // No additional configurations implemented
    }
}
