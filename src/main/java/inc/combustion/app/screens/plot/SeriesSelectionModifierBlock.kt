/*
 * Singleton function object for a SeriesSelectionModifier; invoke ignores the receiver, so the
 * modifier stays as configured.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.SeriesSelectionModifier

internal object SeriesSelectionModifierBlock : (SeriesSelectionModifier) -> Unit {
    override fun invoke(receiver: SeriesSelectionModifier) {
        // No additional configurations implemented
    }
}
