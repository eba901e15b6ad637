/*
 * Empty FoodSafeCategory callback; the category it receives is simply ignored.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt712 : Function1<FoodSafeCategory,
    Unit> {
  public operator override fun invoke(it: FoodSafeCategory) {
  }
}
