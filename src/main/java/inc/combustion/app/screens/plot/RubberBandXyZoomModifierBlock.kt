package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.RubberBandXyZoomModifier

/**
 * configure a RubberBandXyZoomModifier.
 */
internal object RubberBandXyZoomModifierBlock : (RubberBandXyZoomModifier) -> Unit {
    /**
     * Empty body, so rubber-band zoom keeps whatever settings it already had.
     */
    override fun invoke(receiver: RubberBandXyZoomModifier) {
        // No additional configurations implemented
    }
}
