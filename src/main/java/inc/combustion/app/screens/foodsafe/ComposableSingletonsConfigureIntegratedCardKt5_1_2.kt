/*
 * Callback that receives a FoodSafeCategory, ignores it and does nothing at all.
 */
package inc.combustion.app.screens.foodsafe

@Suppress("ClassName")
internal object ComposableSingletonsConfigureIntegratedCardKt5_1_2 : Function1<FoodSafeCategory, Unit> {
    override operator fun invoke(`it`: FoodSafeCategory) {
    }
}
