/*
 * Wraps the view model as a one-argument callback that forwards each pressed numpad button to
 * onNumPadButtonClicked.
 */
package inc.combustion.app.screens.prediction

class SetPredictionNumPadClick(private val viewModel: SetPredictionViewModelInterface) : (SetPredictionViewModelInterface.NumPadButton) -> Unit {
    override fun invoke(button: SetPredictionViewModelInterface.NumPadButton) {
        viewModel.onNumPadButtonClicked(button)
    }
}
