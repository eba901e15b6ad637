/*
 * Provides a composable that draws ConfigureIntegratedCard for eggs in Fahrenheit, with a NotSafe
 * state and immediate serving. The card sits in a full-width box with the theme's surface color.
 * Its state matches eggsCard in ComposableSingletonsConfigureIntegratedCardKt5 field for field.
 * Only the callbacks differ: here they are the named no-op objects Kt711 to Kt715 instead of
 * inline lambdas.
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

internal object ComposableSingletonsConfigureIntegratedCardKt7 {
  /**
   * The surface color is read from MaterialTheme when this lambda is composed, so the background
   * follows whatever theme encloses the place where integratedCard is called.
   */
  public val integratedCard: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colorScheme.surface),
      contentAlignment = Alignment.TopStart,
    ) {
      // The product and the state both carry FAHRENHEIT, so the card receives the same unit from
      // both places. The logReduction value is fixed at 3.0, and the padding leaves a 16dp by 11dp
      // surface margin around the card.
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
        ComposableSingletonsConfigureIntegratedCardKt711,
        ComposableSingletonsConfigureIntegratedCardKt712,
        ComposableSingletonsConfigureIntegratedCardKt713,
        ComposableSingletonsConfigureIntegratedCardKt714,
        ComposableSingletonsConfigureIntegratedCardKt715,
        Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
      )
    }
  }
}
