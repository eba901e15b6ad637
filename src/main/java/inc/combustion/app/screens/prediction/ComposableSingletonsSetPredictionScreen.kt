/*
 * Holds two ready-made composable lambdas that render SetPredictionView over a
 * PreviewSetPredictionViewModel pinned to one SetPredictionState, so the screen can be drawn
 * without live data.
 */
package inc.combustion.app.screens.prediction

import androidx.compose.runtime.Composable
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.framework.service.FoodSafeData

/**
 * Cached composable lambdas rendering the set prediction view with preview data.
 */
object ComposableSingletonsSetPredictionScreen {
  /**
   * Preview with target text "130" in Fahrenheit, both boolean flags true and the default
   * food-safe product.
   */
  internal val lambda_1 = @Composable() {
    SetPredictionView(
      viewModel = PreviewSetPredictionViewModel(
        SetPredictionState(
          "130",
          TemperatureUnits.FAHRENHEIT,
          true,
          true,
          foodSafeProduct = FoodSafeProduct.DEFAULT,
        )
      )
    )
  }

  /**
   * Same target text and units, both flags false, and an integrated Meats product set to Celsius.
   */
  internal val lambda_2 = @Composable() {
    SetPredictionView(
      viewModel = PreviewSetPredictionViewModel(
        SetPredictionState(
          "130",
          TemperatureUnits.FAHRENHEIT,
          false,
          false,
          foodSafeProduct = FoodSafeProduct.Integrated(
            FoodSafeData.Integrated.Product.Meats,
            TemperatureUnits.CELSIUS,
          ),
        )
      )
    )
  }
}
