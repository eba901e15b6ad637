/*
 * Function object that forwards each invocation to the wrapped navigation callback.
 */
package inc.combustion.app.screens.devices

class FoodSafeNavigateClick(
    private val onNavigateToFoodSafeClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigateToFoodSafeClick()
    }
}
