/*
 * Singleton callback that receives a FoodSafeCategoryForm and performs no action.
 */
package inc.combustion.app.screens.foodsafe

internal object ConfigureIntegratedCardLambda3Callback3 : (FoodSafeCategoryForm) -> Unit {
    override fun invoke(it: FoodSafeCategoryForm) {}
}
