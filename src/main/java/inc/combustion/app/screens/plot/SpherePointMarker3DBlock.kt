/*
 * Singleton callable on a SpherePointMarker3D that returns immediately, leaving every property of
 * the marker as given.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.visuals.pointMarkers.SpherePointMarker3D

internal object SpherePointMarker3DBlock : (SpherePointMarker3D) -> Unit {
    override fun invoke(receiver: SpherePointMarker3D) {
        // No additional configurations implemented
    }
}
