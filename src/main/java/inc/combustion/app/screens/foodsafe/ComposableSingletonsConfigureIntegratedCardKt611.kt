/*
 * No-argument callback with an empty body, passed first in dairyMilkCard.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt611 : Function0<Unit> {
  public operator override fun invoke() {
  }
}
