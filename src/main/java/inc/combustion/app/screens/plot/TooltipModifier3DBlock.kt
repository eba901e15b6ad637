/*
 * Stateless singleton for a TooltipModifier3D; invoke has an empty body, so calling it changes
 * nothing.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting3d.modifiers.TooltipModifier3D

internal object TooltipModifier3DBlock : (TooltipModifier3D) -> Unit {
    override fun invoke(receiver: TooltipModifier3D) {
        // No additional configurations implemented
    }
}
