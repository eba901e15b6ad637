package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.YAxisDragModifier

/**
 * Holds no state, so one shared instance can serve every modifier passed in.
 */
private object YAxisDragModifierBlock : (YAxisDragModifier) -> Unit {
    override fun invoke(modifier: YAxisDragModifier) {
        // Default block: leaves the modifier unchanged
    }
}
