/*
 * Empty FoodSafeCategoryForm callback; the received form is ignored, nothing happens.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt713 : Function1<FoodSafeCategoryForm,
    Unit> {
  public operator override fun invoke(it: FoodSafeCategoryForm) {
  }
}
