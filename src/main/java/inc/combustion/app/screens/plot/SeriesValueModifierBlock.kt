/*
 * Stateless singleton of type (SeriesValueModifier) -> Unit; each call returns without touching
 * the modifier.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.SeriesValueModifier

internal object SeriesValueModifierBlock : (SeriesValueModifier) -> Unit {
    override fun invoke(receiver: SeriesValueModifier) {
        // No additional configurations implemented
    }
}
