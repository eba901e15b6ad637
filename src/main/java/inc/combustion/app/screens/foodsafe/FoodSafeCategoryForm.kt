/*
 * Pairs one food-safety product with the title shown for that form.
 */
package inc.combustion.app.screens.foodsafe

import inc.combustion.framework.service.FoodSafeData

data class FoodSafeCategoryForm(
    val product: FoodSafeData.Integrated.Product,
    val title: String
)
