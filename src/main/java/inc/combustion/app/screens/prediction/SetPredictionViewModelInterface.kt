package inc.combustion.app.screens.prediction

import kotlinx.coroutines.flow.StateFlow

/**
 * UI contract for the set prediction screen.
 */
interface SetPredictionViewModelInterface {
    val stateFlow: StateFlow<SetPredictionState>

    sealed class NumPadButton {
        // UInt, so a digit is never negative.
        data class Number(val number: UInt) : NumPadButton()
        object Delete : NumPadButton()
        object SwitchUnits : NumPadButton()
    }

    fun onBackButtonClick()
    fun onStartButtonClicked()
    fun onStopButtonClicked()
    fun onFoodSafeClick()
    fun onDialogDismissClick()
    fun onNumPadButtonClicked(button: NumPadButton)
}
