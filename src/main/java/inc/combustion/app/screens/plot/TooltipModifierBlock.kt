/*
 * Singleton of type (TooltipModifier) -> Unit whose invoke leaves the modifier untouched.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.TooltipModifier

internal object TooltipModifierBlock : (TooltipModifier) -> Unit {
    override fun invoke(receiver: TooltipModifier) {
        // No additional configurations implemented
    }
}
