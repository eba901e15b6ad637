/*
 * Stateless singleton of type (PieSegmentSelectionModifier) -> Unit whose invoke returns at once
 * without reading or changing its receiver.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.PieSegmentSelectionModifier

internal object PieSegmentSelectionModifierBlock : (PieSegmentSelectionModifier) -> Unit {
    override fun invoke(receiver: PieSegmentSelectionModifier) {
        // No additional configurations implemented
    }
}
