/*
 * Stateless singleton no-argument callback; calling invoke has no effect.
 */
package inc.combustion.app.screens.foodsafe

internal object ConfigureIntegratedCardLambda3Callback4 : () -> Unit {
    override fun invoke() {}
}
