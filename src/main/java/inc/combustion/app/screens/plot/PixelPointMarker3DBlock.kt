/*
 * Singleton function object for a PixelPointMarker3D; calling it changes nothing, so the marker
 * keeps its existing settings.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.visuals.pointMarkers.PixelPointMarker3D

internal object PixelPointMarker3DBlock : (PixelPointMarker3D) -> Unit {
    override fun invoke(receiver: PixelPointMarker3D) {
        // No additional configurations implemented
    }
}
