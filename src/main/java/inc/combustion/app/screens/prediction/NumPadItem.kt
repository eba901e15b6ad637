/*
 * Pairs a numpad button with its no-argument click action.
 */
package inc.combustion.app.screens.prediction

data class NumPadItem(val button: SetPredictionViewModelInterface.NumPadButton,
                      val onClick: () -> Unit)
