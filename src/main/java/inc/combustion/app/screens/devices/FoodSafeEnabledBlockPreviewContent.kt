/*
 * Renders four sample FoodSafeEnabledBlock rows for one integrated product, stacked in call order
 * and each followed by a 1 dp divider in the theme's primary background color. Each row's
 * description comes from FoodSafeDescription.fromFoodSafeStatus with a fixed state and log
 * reduction, covering Safe, NotSafe twice and SafetyImpossible. The object is a composable
 * function that takes a ColumnScope but never uses it. Every click handler is an empty lambda, so
 * tapping a sample does nothing.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.framework.service.FoodSafeStatus

class FoodSafeEnabledBlockPreviewContent(
    private val productIntegrated: FoodSafeProduct.Integrated
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Plain floats turned into dp at each use, giving 16 dp horizontal padding per block and 1
        // dp divider thickness.
        val padding = 16f
        val thickness = 1f
        // The cast assumes fromFoodSafeStatus returns the enabled subtype for this state; any
        // other result throws ClassCastException during composition.
        FoodSafeEnabledBlock(
            description = FoodSafeDescription.fromFoodSafeStatus(
                state = FoodSafeStatus.State.Safe,
                product = productIntegrated,
                logReduction = 3.0
            ) as FoodSafeDescription.FoodSafeEnabledDescription,
            onNavigateToFoodSafeClick = {},
            modifier = Modifier.padding(horizontal = padding.dp)
        )
        HorizontalDivider(
            thickness = thickness.dp,
            color = MaterialTheme.combustionColors.backgroundPrimary
        )
        // This block and the next share the NotSafe state and differ only in log reduction, 0.0
        // here against 3.0 below.
        FoodSafeEnabledBlock(
            description = FoodSafeDescription.fromFoodSafeStatus(
                state = FoodSafeStatus.State.NotSafe,
                product = productIntegrated,
                logReduction = 0.0
            ) as FoodSafeDescription.FoodSafeEnabledDescription,
            onNavigateToFoodSafeClick = {},
            modifier = Modifier.padding(horizontal = padding.dp)
        )
        HorizontalDivider(
            thickness = thickness.dp,
            color = MaterialTheme.combustionColors.backgroundPrimary
        )
        FoodSafeEnabledBlock(
            description = FoodSafeDescription.fromFoodSafeStatus(
                state = FoodSafeStatus.State.NotSafe,
                product = productIntegrated,
                logReduction = 3.0
            ) as FoodSafeDescription.FoodSafeEnabledDescription,
            onNavigateToFoodSafeClick = {},
            modifier = Modifier.padding(horizontal = padding.dp)
        )
        HorizontalDivider(
            thickness = thickness.dp,
            color = MaterialTheme.combustionColors.backgroundPrimary
        )
        // Keeps log reduction at 3.0, so only the SafetyImpossible state sets this row apart from
        // the first one.
        FoodSafeEnabledBlock(
            description = FoodSafeDescription.fromFoodSafeStatus(
                state = FoodSafeStatus.State.SafetyImpossible,
                product = productIntegrated,
                logReduction = 3.0
            ) as FoodSafeDescription.FoodSafeEnabledDescription,
            onNavigateToFoodSafeClick = {},
            modifier = Modifier.padding(horizontal = padding.dp)
        )
        // A divider also follows the last block, so the column ends with a separator line.
        HorizontalDivider(
            thickness = thickness.dp,
            color = MaterialTheme.combustionColors.backgroundPrimary
        )
    }
}
