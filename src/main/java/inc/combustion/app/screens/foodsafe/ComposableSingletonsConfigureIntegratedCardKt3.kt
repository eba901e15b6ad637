/*
 * Draws ConfigureIntegratedCard for a fixed poultry case: Integrated mode, served immediately,
 * Fahrenheit units, state NotSafe and a log reduction of 3.0. The card sits in a full-width Box
 * filled with the theme's surface color. Every card callback is empty, so taps change nothing.
 */
package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

/**
 * Stops the class-naming inspection from warning about the object's unusual name.
 */
@Suppress("ClassName")
internal object ComposableSingletonsConfigureIntegratedCardKt3 {
    @JvmField
    var `lambda-3`: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface),
            content = {
                ConfigureIntegratedCard(
                    foodSafeContent = FoodSafeState.Content(
                        mode = FoodSafeData.Mode.Integrated,
                        serving = FoodSafeData.Serving.Immediately,
                        product = FoodSafeProduct.Integrated(
                            FoodSafeData.Integrated.Product.Poultry, TemperatureUnits.FAHRENHEIT
                        ),
                        state = FoodSafeStatus.State.NotSafe,
                        units = TemperatureUnits.FAHRENHEIT,
                        logReduction = 3.0,
                    ),
                    onOpenFormMenuClick = {},
                    onSelectCategoryClick = { },
                    onSelectFormClick = { },
                    onDismissMenuClick = {},
                    onResetClick = {},
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
                )
            },
        )
    }
}
