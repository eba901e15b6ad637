package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.modifiers.PinchZoomModifier3D

/**
 * configure a PinchZoomModifier3D.
 */
internal object PinchZoomModifier3DBlock : (PinchZoomModifier3D) -> Unit {
    /**
     * Does nothing to the receiver; 3D pinch zoom keeps its existing settings.
     */
    override fun invoke(receiver: PinchZoomModifier3D) {
        // No additional configurations implemented
    }
}
