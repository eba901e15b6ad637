/*
 * No-argument callback with an empty body, passed fourth in dairyMilkCard.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt614 : Function0<Unit> {
  public operator override fun invoke() {
  }
}
