/*
 * Serves a fixed SetPredictionState through the view model interface, so previews can render the
 * screen while every user action is ignored.
 */
package inc.combustion.app.screens.prediction

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PreviewSetPredictionViewModel(
    state: SetPredictionState
) : SetPredictionViewModelInterface {

    /**
     * Starts as a default state that init replaces at once with the constructor's state; no
     * handler writes it afterward, so collectors see only that value.
     */
    private val _state: MutableStateFlow<SetPredictionState> = MutableStateFlow(SetPredictionState())
    override val stateFlow: StateFlow<SetPredictionState>
        get() = _state

    init {
        _state.value = state
    }

    override fun onNumPadButtonClicked(button: SetPredictionViewModelInterface.NumPadButton) {
        // do nothing
    }
    override fun onFoodSafeClick() {
        // do nothing
    }

    override fun onStartButtonClicked() {
        // do nothing
    }

    override fun onStopButtonClicked() {
        // do nothing
    }

    override fun onBackButtonClick() {
        // do nothing
    }

    override fun onDialogDismissClick() {
        // do nothing
    }

}
