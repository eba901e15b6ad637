/*
 * Preview-only composable that shows ConfigureIntegratedCard inside a full-width Box filled with
 * the theme's surface colour. The card gets a fixed Content state for Integrated mode with Meats,
 * Fahrenheit units, a NotSafe state and a logReduction of 3.0.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

@Preview
@Composable
fun ConfigureIntegratedCardLambda2() {
	Box(
		modifier = Modifier
			.fillMaxWidth()
			.background(MaterialTheme.colorScheme.surface),
		contentAlignment = Alignment.TopStart,
	) {
		// Arguments are positional, so they must follow ConfigureIntegratedCard's parameter order.
		// The five empty lambdas mean any interaction in the preview does nothing.
		ConfigureIntegratedCard(
			FoodSafeState.Content(
				mode = FoodSafeData.Mode.Integrated,
				serving = FoodSafeData.Serving.Immediately,
				product = FoodSafeProduct.Integrated(
					FoodSafeData.Integrated.Product.Meats,
					TemperatureUnits.FAHRENHEIT,
				),
				state = FoodSafeStatus.State.NotSafe,
				units = TemperatureUnits.FAHRENHEIT,
				logReduction = 3.0,
			),
			{},
			{},
			{},
			{},
			{},
			Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
		)
	}
}
