/*
 * Stateless singleton callable on a RolloverModifier; invoking it does no work and keeps its
 * current settings.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.RolloverModifier

internal object RolloverModifierBlock : (RolloverModifier) -> Unit {
    override fun invoke(receiver: RolloverModifier) {
        // No additional configurations implemented
    }
}
