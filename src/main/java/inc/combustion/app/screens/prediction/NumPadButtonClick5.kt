/*
 * Adapts the shared numpad callback into a no-argument click handler that reports the one stored
 * button.
 */
package inc.combustion.app.screens.prediction

class NumPadButtonClick5(
    private val onNumPadButtonClicked: (SetPredictionViewModelInterface.NumPadButton) -> Unit,
    private val button: SetPredictionViewModelInterface.NumPadButton
) : () -> Unit {
    override fun invoke() = onNumPadButtonClicked(button)
}
