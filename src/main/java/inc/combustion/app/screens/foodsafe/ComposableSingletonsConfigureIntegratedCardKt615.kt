/*
 * No-argument callback with an empty body, passed fifth in dairyMilkCard.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt615 : Function0<Unit> {
  public operator override fun invoke() {
  }
}
