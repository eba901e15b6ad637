/*
 * Singleton callback that receives a FoodSafeCategory and simply ignores it.
 */
package inc.combustion.app.screens.foodsafe

internal object ConfigureIntegratedCardLambda3Callback2 : (FoodSafeCategory) -> Unit {
    override fun invoke(it: FoodSafeCategory) {}
}
