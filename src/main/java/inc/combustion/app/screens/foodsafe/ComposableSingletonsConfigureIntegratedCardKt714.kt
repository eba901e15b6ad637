/*
 * No-argument callback with an empty body, passed fourth in integratedCard.
 */
package inc.combustion.app.screens.foodsafe

internal object ComposableSingletonsConfigureIntegratedCardKt714 : Function0<Unit> {
  public operator override fun invoke() {
  }
}
