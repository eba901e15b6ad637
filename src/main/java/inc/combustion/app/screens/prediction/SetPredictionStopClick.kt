/*
 * Click handler that forwards a stop press to the view model's onStopButtonClicked.
 */
package inc.combustion.app.screens.prediction

class SetPredictionStopClick(private val viewModel: SetPredictionViewModelInterface) : () -> Unit {
    override fun invoke() = viewModel.onStopButtonClicked()
}
