/*
 * Click handler that forwards a food-safe tap to the view model's onFoodSafeClick.
 */
package inc.combustion.app.screens.prediction

class SetPredictionFoodSafeClick(private val viewModel: SetPredictionViewModelInterface) : () -> Unit {
    override fun invoke() = viewModel.onFoodSafeClick()
}
