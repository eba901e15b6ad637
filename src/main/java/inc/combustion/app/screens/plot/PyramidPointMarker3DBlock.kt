/*
 * Stateless singleton callable on a PyramidPointMarker3D; invoke returns immediately, so repeated
 * calls have no effect.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.visuals.pointMarkers.PyramidPointMarker3D

internal object PyramidPointMarker3DBlock : (PyramidPointMarker3D) -> Unit {
    override fun invoke(receiver: PyramidPointMarker3D) {
        // No additional configurations implemented
    }
}
