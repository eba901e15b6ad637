/*
 * Captures a single Number button so a no-argument click can report it through the shared numpad
 * callback.
 */
package inc.combustion.app.screens.prediction

class NumPadNumberClick4(
    private val onNumPadButtonClicked: (SetPredictionViewModelInterface.NumPadButton) -> Unit,
    private val n: SetPredictionViewModelInterface.NumPadButton.Number) : () -> Unit {
    override fun invoke() = onNumPadButtonClicked(n)
}
