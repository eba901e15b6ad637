/*
 * Holds composable lambdas for the food-safe screen, each created once by composableLambdaInstance
 * and cast to the plain function type its callers invoke. The first six wrap instances of separate
 * classes. The last two render ConfigurationCard with a fixed FoodSafeState.Content, one for each
 * food-safe mode. The object holds no mutable state, and its members need no call order beyond
 * normal composition.
 */
package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

/**
 * The casts below are unchecked because composableLambdaInstance returns a ComposableLambda, which
 * is narrowed to the exact function arity each caller expects.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$FoodSafeScreenKt` {
  internal val `lambda-1`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-97226246, false, `ComposableSingletons$FoodSafeScreenKt$1`.INSTANCE)
      as Function2<Composer, Int, Unit>

  /**
   * This lambda takes a ColumnScope receiver, so it is typed as Function3 rather than Function2
   * and needs that receiver supplied at the call site.
   */
  internal val `lambda-2`: Function3<ColumnScope, Composer, Int, Unit> =
    composableLambdaInstance(1760608601, false, `ComposableSingletons$FoodSafeScreenKt$2`.INSTANCE)
      as Function3<ColumnScope, Composer, Int, Unit>

  internal val `lambda-3`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1635988607, false, `ComposableSingletons$FoodSafeScreenKt$3`.INSTANCE)
      as Function2<Composer, Int, Unit>

  internal val `lambda-4`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(745499007, false, `ComposableSingletons$FoodSafeScreenKt$4`.INSTANCE)
      as Function2<Composer, Int, Unit>

  internal val `lambda-5`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(550776749, false, `ComposableSingletons$FoodSafeScreenKt$5`.INSTANCE)
      as Function2<Composer, Int, Unit>

  internal val `lambda-6`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-497541656, false, `ComposableSingletons$FoodSafeScreenKt$6`.INSTANCE)
      as Function2<Composer, Int, Unit>

  // Configuration card in simplified mode
  internal val `lambda-7`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(1162150963, false, @Composable {
      // The Box fills the width and paints the theme surface colour, so the card is drawn against
      // the same background in both mode examples.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(MaterialTheme.colorScheme.surface)
      ) {
        // All six callbacks are empty lambdas, so interacting with this card never changes its
        // state. The content stays fixed at not safe, Fahrenheit, serving immediately, the default
        // product and a log reduction of 3.0.
        ConfigurationCard(
          FoodSafeState.Content(
            FoodSafeData.Mode.Simplified,
            FoodSafeData.Serving.Immediately,
            FoodSafeProduct.DEFAULT,
            FoodSafeStatus.State.NotSafe,
            TemperatureUnits.FAHRENHEIT,
            logReduction = 3.0
          ),
          {},
          {},
          {},
          {},
          {},
          {},
          Modifier.padding(horizontal = 16.dp)
        )
      }
    }) as Function2<Composer, Int, Unit>

  // Configuration card in integrated mode
  internal val `lambda-8`: Function2<Composer, Int, Unit> =
    composableLambdaInstance(-569543250, false, @Composable {
      // Uses the same full-width, surface-coloured wrapper as the simplified card, so the two
      // modes can be compared directly.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(MaterialTheme.colorScheme.surface)
      ) {
        // Differs from the simplified card only in mode and product: an integrated Meats product
        // whose Fahrenheit units match the display units passed after the status.
        ConfigurationCard(
          FoodSafeState.Content(
            FoodSafeData.Mode.Integrated,
            FoodSafeData.Serving.Immediately,
            FoodSafeProduct.Integrated(
              FoodSafeData.Integrated.Product.Meats,
              TemperatureUnits.FAHRENHEIT
            ),
            FoodSafeStatus.State.NotSafe,
            TemperatureUnits.FAHRENHEIT,
            logReduction = 3.0
          ),
          {},
          {},
          {},
          {},
          {},
          {},
          Modifier.padding(horizontal = 16.dp)
        )
      }
    }) as Function2<Composer, Int, Unit>
}
