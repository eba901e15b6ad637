/*
 * Binds one Number button to the shared numpad callback, giving a no-argument click handler that
 * forwards it.
 */
package inc.combustion.app.screens.prediction

class NumPadNumberClick2(
    private val onNumPadButtonClicked: (SetPredictionViewModelInterface.NumPadButton) -> Unit,
    private val n: SetPredictionViewModelInterface.NumPadButton.Number) : () -> Unit {
    override fun invoke() = onNumPadButtonClicked(n)
}
