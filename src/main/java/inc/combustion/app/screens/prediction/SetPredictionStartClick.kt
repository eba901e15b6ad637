/*
 * Click handler that forwards a start press to the view model's onStartButtonClicked.
 */
package inc.combustion.app.screens.prediction

class SetPredictionStartClick(private val viewModel: SetPredictionViewModelInterface) : () -> Unit {
    override fun invoke() = viewModel.onStartButtonClicked()
}
