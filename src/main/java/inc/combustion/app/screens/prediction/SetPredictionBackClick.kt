/*
 * Click handler that forwards a back press to the view model's onBackButtonClick.
 */
package inc.combustion.app.screens.prediction

class SetPredictionBackClick(private val viewModel: SetPredictionViewModelInterface) : () -> Unit {
    override fun invoke() = viewModel.onBackButtonClick()
}
