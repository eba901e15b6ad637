/*
 * Singleton no-argument callback object; its invoke body is empty.
 */
package inc.combustion.app.screens.foodsafe

internal object ConfigureIntegratedCardLambda3Callback5 : () -> Unit {
    override fun invoke() {}
}
