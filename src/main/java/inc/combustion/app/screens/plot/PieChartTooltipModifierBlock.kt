/*
 * Stateless singleton callable on a PieChartTooltipModifier; invoking it leaves the receiver
 * untouched and returns Unit.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.modifiers.PieChartTooltipModifier

internal object PieChartTooltipModifierBlock : (PieChartTooltipModifier) -> Unit {
    override fun invoke(receiver: PieChartTooltipModifier) {
        // No additional configurations implemented
    }
}
