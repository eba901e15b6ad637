/*
 * Defines one composable value that draws ConfigureIntegratedCard with a fixed
 * FoodSafeState.Content inside a full-width box. Each of the card's five callbacks is an empty
 * inline lambda, so no caller-side handler runs. What the card shows comes only from the
 * hard-coded state.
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

internal object ComposableSingletonsConfigureIntegratedCardKt5 {
  // Integrated card for eggs, shown in Fahrenheit on the surface color
  public val eggsCard: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.surface),
      contentAlignment = Alignment.TopStart,
    ) {
      // The empty lambdas take their parameter types from ConfigureIntegratedCard. The padding
      // insets the card 16dp at the sides and 11dp at the top and bottom. Because the box fills
      // the width and has the surface background, that background shows as a margin around the
      // card.
      ConfigureIntegratedCard(
        FoodSafeState.Content(
          mode = FoodSafeData.Mode.Integrated,
          serving = FoodSafeData.Serving.Immediately,
          product = FoodSafeProduct.Integrated(
            FoodSafeData.Integrated.Product.Eggs,
            TemperatureUnits.FAHRENHEIT,
          ),
          state = FoodSafeStatus.State.NotSafe,
          units = TemperatureUnits.FAHRENHEIT,
          logReduction = 3.0,
        ),
        {
        },
        {
        },
        {
        },
        {
        },
        {
        },
        Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
      )
    }
  }
}
