/*
 * Composable that draws one full-width "Reset SafeCook" label in bodyMedium type and the theme's
 * primary colour, with 11dp of vertical padding above and below.
 */
package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.Typography

@Composable
fun ConfigureIntegratedCardLambda1() =
	CombustionLabel(
		"Reset SafeCook",
		Typography.bodyMedium,
		Modifier
			.padding(vertical = 11.dp)
			.fillMaxWidth(),
		MaterialTheme.colorScheme.primary,
	)
