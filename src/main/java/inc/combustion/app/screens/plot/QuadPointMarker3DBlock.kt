/*
 * Singleton of type (QuadPointMarker3D) -> Unit that leaves the marker exactly as passed in.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.visuals.pointMarkers.QuadPointMarker3D

internal object QuadPointMarker3DBlock : (QuadPointMarker3D) -> Unit {
    override fun invoke(receiver: QuadPointMarker3D) {
        // No additional configurations implemented
    }
}
