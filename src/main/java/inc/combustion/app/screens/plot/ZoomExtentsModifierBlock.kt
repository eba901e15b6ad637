package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.ZoomExtentsModifier

/**
 * Implements the function type directly, so it fits wherever a (ZoomExtentsModifier) -> Unit is
 * expected.
 */
private object ZoomExtentsModifierBlock : (ZoomExtentsModifier) -> Unit {
    override fun invoke(modifier: ZoomExtentsModifier) {
        // Default block: leaves the modifier unchanged
    }
}
