/*
 * Stateless singleton of type (XAxisDragModifier) -> Unit; invoke returns at once without altering
 * the modifier.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.XAxisDragModifier

internal object XAxisDragModifierBlock : (XAxisDragModifier) -> Unit {
    override fun invoke(receiver: XAxisDragModifier) {
        // No additional configurations implemented
    }
}
