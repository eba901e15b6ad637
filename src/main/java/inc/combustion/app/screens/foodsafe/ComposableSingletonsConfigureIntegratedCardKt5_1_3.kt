/*
 * Callback that receives a FoodSafeCategoryForm, ignores it and performs no action.
 */
package inc.combustion.app.screens.foodsafe

@Suppress("ClassName")
internal object ComposableSingletonsConfigureIntegratedCardKt5_1_3 : Function1<FoodSafeCategoryForm, Unit> {
    override operator fun invoke(`it`: FoodSafeCategoryForm) {
    }
}
