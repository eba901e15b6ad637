/*
 * Turns the shared numpad callback plus one Number button into a no-argument handler that passes
 * that number on.
 */
package inc.combustion.app.screens.prediction

class NumPadNumberClick3(
    private val onNumPadButtonClicked: (SetPredictionViewModelInterface.NumPadButton) -> Unit,
    private val n: SetPredictionViewModelInterface.NumPadButton.Number) : () -> Unit {
    override fun invoke() = onNumPadButtonClicked(n)
}
