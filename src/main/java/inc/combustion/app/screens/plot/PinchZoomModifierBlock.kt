package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.PinchZoomModifier

/**
 * configure a PinchZoomModifier.
 */
internal object PinchZoomModifierBlock : (PinchZoomModifier) -> Unit {
    /**
     * Empty body, so pinch zoom keeps whatever settings it already had.
     */
    override fun invoke(receiver: PinchZoomModifier) {
        // No additional configurations implemented
    }
}
