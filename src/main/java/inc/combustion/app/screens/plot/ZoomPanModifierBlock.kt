package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.ZoomPanModifier

/**
 * Holds no state, so invoking it repeatedly on any modifier gives the same result.
 */
private object ZoomPanModifierBlock : (ZoomPanModifier) -> Unit {
    override fun invoke(modifier: ZoomPanModifier) {
        // Default block: leaves the modifier unchanged
    }
}
