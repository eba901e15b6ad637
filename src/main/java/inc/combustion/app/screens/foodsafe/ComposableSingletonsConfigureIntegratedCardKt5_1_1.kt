/*
 * Zero-argument callback whose invoke does nothing and returns Unit when called.
 */
package inc.combustion.app.screens.foodsafe

@Suppress("ClassName")
internal object ComposableSingletonsConfigureIntegratedCardKt5_1_1 : Function0<Unit> {
    override operator fun invoke() {
    }
}
