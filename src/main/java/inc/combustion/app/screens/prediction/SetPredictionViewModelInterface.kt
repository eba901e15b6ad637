/*
 * Defines the contract between the set-prediction screen and its view model: a StateFlow of screen
 * state to observe, and one handler per user action. Each handler can be called directly or
 * reached by assigning an Intent to intent, which routes it to the matching handler.
 */
package inc.combustion.app.screens.prediction

import kotlinx.coroutines.flow.StateFlow

interface SetPredictionViewModelInterface {
    val stateFlow: StateFlow<SetPredictionState>

    /**
     * Keys of the set-point num pad; Number carries one digit, which the view model appends to the
     * text or starts the text with.
     */
    sealed class NumPadButton {
        data class Number(val number: UInt) : NumPadButton()
        object Delete : NumPadButton()
        object SwitchUnits : NumPadButton()
    }

    /**
     * What the view sends for each user action.
     */
    sealed class Intent {
        object OnBackClick : Intent()
        object OnStopClick : Intent()
        object OnStartPredictionClick : Intent()
        object OnSafeCookClick : Intent()
        object OnWarningDialogOkClick : Intent()
        data class OnNumPadClick(val button: NumPadButton) : Intent()
    }

    /**
     * Setting an intent hands it to the matching handler below; nothing is stored, so reading
     * gives null.
     */
    var intent: Intent?
        get() = null
        set(value) {
            when (value) {
                Intent.OnBackClick -> onBackButtonClick()
                Intent.OnStopClick -> onStopButtonClicked()
                Intent.OnStartPredictionClick -> onStartButtonClicked()
                Intent.OnSafeCookClick -> onFoodSafeClick()
                Intent.OnWarningDialogOkClick -> onDialogDismissClick()
                is Intent.OnNumPadClick -> onNumPadButtonClicked(value.button)
                // Assigning null does nothing.
                null -> {}
            }
        }

    fun onBackButtonClick()
    fun onStartButtonClicked()
    fun onStopButtonClicked()
    fun onFoodSafeClick()
    fun onDialogDismissClick()
    fun onNumPadButtonClicked(button: NumPadButton)
}
