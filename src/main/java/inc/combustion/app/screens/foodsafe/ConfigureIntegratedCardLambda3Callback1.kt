/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package inc.combustion.app.screens.foodsafe

internal object ConfigureIntegratedCardLambda3Callback1 : () -> Unit {
    override fun invoke() {}
}
