/*
 * Holds a composable that draws ConfigureIntegratedCard for low-fat milk with a fixed NotSafe
 * state, served immediately, in Fahrenheit. The card sits in a full-width box with the surface
 * color. Its five callbacks are the named objects ComposableSingletonsConfigureIntegratedCardKt611
 * to Kt615 rather than inline lambdas, and each of those objects has an empty invoke.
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

internal object ComposableSingletonsConfigureIntegratedCardKt6 {
  // Integrated card for low-fat milk, shown in Fahrenheit on the surface color
  public val dairyMilkCard: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.surface),
      contentAlignment = Alignment.TopStart,
    ) {
      // Argument order follows ConfigureIntegratedCard: the state, a no-argument callback, a
      // FoodSafeCategory callback, a FoodSafeCategoryForm callback, two more no-argument
      // callbacks, and the modifier last. Moving an object into a slot with a different Function
      // type fails to compile, but the three Function0 objects can trade places without an error.
      ConfigureIntegratedCard(
        FoodSafeState.Content(
          mode = FoodSafeData.Mode.Integrated,
          serving = FoodSafeData.Serving.Immediately,
          product = FoodSafeProduct.Integrated(
            FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat,
            TemperatureUnits.FAHRENHEIT,
          ),
          state = FoodSafeStatus.State.NotSafe,
          units = TemperatureUnits.FAHRENHEIT,
          logReduction = 3.0,
        ),
        ComposableSingletonsConfigureIntegratedCardKt611,
        ComposableSingletonsConfigureIntegratedCardKt612,
        ComposableSingletonsConfigureIntegratedCardKt613,
        ComposableSingletonsConfigureIntegratedCardKt614,
        ComposableSingletonsConfigureIntegratedCardKt615,
        Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
      )
    }
  }
}
