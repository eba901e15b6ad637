/*
 * Backs the screen where a probe's removal-prediction set point is typed on a num pad and then
 * started or cancelled. The value is held in Celsius in setPointCelsius, while the visible text
 * uses whichever units are current, so a unit switch reformats from the Celsius value instead of
 * re-parsing the text. One coroutine collects the probe's data flow to refresh the food-safe
 * product and the units, and another reformats the view on each preferences change. Start and stop
 * go through DevicesRepository, whose callbacks clear the spinner, navigate back or set a warning
 * message.
 */
package inc.combustion.app.screens.prediction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.data.fToC
import inc.combustion.app.isPredictionActive
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.ProbeSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.screens.prediction.SetPredictionViewModelInterface.NumPadButton
import inc.combustion.app.temperatureString
import inc.combustion.framework.service.FoodSafeData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Created through Factory with the probe's serial number, which keys every repository call made
 * here.
 */
class SetPredictionViewModel @AssistedInject constructor(
    @Assisted private val serialNumber: String,
    val navigation: NavigationController,
    private val devices: DevicesRepository,
) : ViewModel(), SetPredictionViewModelInterface {
    private val _state: MutableStateFlow<SetPredictionState>
    /**
     * Becomes true on the first digit or delete; until then the shown text is the formatted
     * default, which the first key replaces or clears instead of editing.
     */
    private var hasSetPointBeenEdited = false
    private var setPointCelsius: Double // keep hidden setPointCelsius for better conversion
    // keep track of previous temp (in case user moves away from screen before pressing button)
    private var previousSetPointCelsius: Double
    /**
     * Text of the committed set point in the current units; setPointChanged compares against it,
     * and updateViewUnits rebuilds it whenever units change.
     */
    private var previousSetPointText: String
    // flag to update only the first time screen is opened
    private var allowFoodSafeUpdate: Boolean
    /**
     * Last food-safe data turned into foodSafeProduct, compared with each incoming value to decide
     * whether to rebuild it.
     */
    private var currentFoodSafeData: FoodSafeData?

    private val probeData: ProbeData?
        get() = devices.probeDataStateFlow(serialNumber)?.value

    //default set point (used when prediction is inactive)
    private fun defaultSetPoint(probeData: ProbeData?): Double {
        // Uses the probe's own set point only while a prediction is active; with no probe data, no
        // probe state or no active prediction the fixed 54.4 °C default applies.
        return probeData?.probeState?.let {
            if (it.isPredictionActive) {
                it.setPointTemperatureCelsius
            } else {
                54.4
            }
        } ?: 54.4
    }

    /**
     * Read from the preferences flow on every access, so each caller gets the units current at
     * that moment.
     */
    private val units: TemperatureUnits
        get() = ((devices.probePreferencesStateFlow(serialNumber)).value as ProbeSyncManager.PreferencesData).units

    init {

        setPointCelsius = defaultSetPoint(probeData)
        val setPointText = setPointString(setPointCelsius, units)
        val predictionActive = probeData?.probeState?.let { it.isPredictionActive } ?: false
        val product = probeData?.probeState?.foodSafeData?.let{
            FoodSafeProduct.fromFoodSafeData(
                it,
                units
            )
        }

        _state = MutableStateFlow(
            SetPredictionState(
                setPointText = setPointText,
                hasActivePrediction = predictionActive,
                foodSafeProduct = product,
            )
        )

        //initialize food safe data
        currentFoodSafeData = probeData?.probeState?.foodSafeData
        // Starting true lets the first food-safe data from the flow that differs from the value
        // captured here replace it once.
        allowFoodSafeUpdate = true

        //initialize previous set point values
        previousSetPointCelsius = setPointCelsius
        // Reads _state, so this must stay after the MutableStateFlow is created above.
        previousSetPointText = _state.value.setPointText

        // launch coroutine to collect the probe data StateFlow
        viewModelScope.launch {

            // If the repository has no flow for this serial number, nothing is collected and the
            // state keeps its initial values.
            devices.probeDataStateFlow(serialNumber)?.let { stateFlow ->
                stateFlow.collect { data ->

                    // update ui only if food safe data is new
                    data.probeState?.let { probeState ->
                        probeState.foodSafeData?.let {
                            // Updates when nothing has been shown yet, or once after init or
                            // onFoodSafeClick when the data differs; clearing allowFoodSafeUpdate
                            // then blocks later changes until the flag is set again.
                            if (currentFoodSafeData == null || (allowFoodSafeUpdate && currentFoodSafeData != it)) {
                                val newState =
                                    _state.value.copy(foodSafeProduct = FoodSafeProduct.fromFoodSafeData(it, units))
                                _state.value = newState
                                currentFoodSafeData = it
                                allowFoodSafeUpdate = false
                            }
                        }
                    }
                        // update temperature units only
                        _state.value = _state.value.copy(units = this@SetPredictionViewModel.units)
                    }

            }

        }
        // update the view units every time the preferences change
        devices.getPreferencesState().onEach {
            // Runs on each preferences emission, reformatting the set point text and the food-safe
            // product's units.
            updateViewUnits()
        }.launchIn(viewModelScope)
    }

    override val stateFlow: StateFlow<SetPredictionState>
        get() = _state.asStateFlow()

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    /**
     * Validation comes before any other state change, so an empty or out-of-range entry only
     * raises the range message and sends nothing.
     */
    override fun onStartButtonClicked() {

        if (!isInputValid()) {
            _state.value = _state.value.copy(showInvalidRangeMessage = true)
            return
        }

        // start prediction, hide the dialog and set spinner to "on"
        _state.value = _state.value.copy(showInvalidRangeMessage = false, isSetPredictionOperationInProgress = true)
        // Stored as the committed value; updateViewUnits derives previousSetPointText from it on
        // the next unit change.
        previousSetPointCelsius = setPointCelsius

        // set the prediction
        devices.setRemovalPrediction(serialNumber, previousSetPointCelsius) { result ->
            // stop spinner
            _state.value = _state.value.copy(isSetPredictionOperationInProgress = false)

            // The spinner is cleared first in both cases; the result then decides between leaving
            // the screen and staying on it with a warning.
            if(result) {
                // navigate back on success
                navigation.navigateBack()
            } else {
                // display error message to user
                val newState = _state.value.copy(warningDialogMessage = "Failed to start prediction")
                _state.value = newState
            }
        }
    }

    /**
     * Unlike start, there is no validation or spinner here; a failure only sets the warning dialog
     * text.
     */
    override fun onStopButtonClicked() {
        // cancel the prediction
        devices.cancelPrediction(serialNumber) { result ->
            if (result) {
                // navigate back on success
                navigation.navigateBack()
            } else {
                // display error message to user, and do not reset temps and spinner
                val newState = _state.value.copy(warningDialogMessage = "Failed to stop prediction")
                _state.value = newState
            }
        }
    }

    override fun onDialogDismissClick() {
        // remove error message
        _state.value = _state.value.copy(warningDialogMessage = null, )
    }

    override fun onFoodSafeClick() {
        // allow food safe data to be updated once when user goes back to this screen
        allowFoodSafeUpdate = true
        // Setting the flag before navigating lets the collector accept one new food-safe value
        // when this screen is shown again.
        navigation.navigateToFoodSafeScreen(serialNumber)
    }

    override fun onNumPadButtonClicked(button: SetPredictionViewModelInterface.NumPadButton) {
        var newSetPointText = _state.value.setPointText

        when (button) {
            is NumPadButton.Number -> {
                // Example: with the default shown and no edits, pressing 7 gives "7"; 5 and 0 then
                // give "75" and "750", and any further digit is ignored by the three-character
                // limit.
                newSetPointText = if (hasSetPointBeenEdited) {
                    // add new number onto existing, limit to 3 digits
                    if (newSetPointText.length >= 3) {
                        return
                    }

                    // append digit
                    newSetPointText + button.number.toString()
                } else {
                    // this is the first edit, initialize the text
                    hasSetPointBeenEdited = true
                    button.number.toString()
                }
            }

            is NumPadButton.Delete -> {
                if (newSetPointText.isEmpty()) {
                    return
                }

                newSetPointText = if (hasSetPointBeenEdited) {
                    // Once edited, the text holds only digits, so dropping one character removes
                    // one digit.
                    newSetPointText.dropLast(1)
                } else {
                    // this is the first edit, initialize the text (including unit) to nothing
                    hasSetPointBeenEdited = true
                    ""
                }

                // Leftover text without digits counts as empty; setPointCelsius keeps its last
                // parsed value, and isInputValid rejects the empty text.
                if (newSetPointText.none { it.isDigit() }) {
                    newSetPointText = ""
                }
            }

            is NumPadButton.SwitchUnits -> {
                // Returns early, so setPointChanged and the edit flag are untouched;
                // hasSetPointBeenEdited stays set, so later digits append to the converted text.
                devices.toggleTemperatureSetting(serialNumber)
                updateViewUnits()
                return
            }

        }

        if (newSetPointText.isNotEmpty()) {
            var setpointValue = newSetPointText.toDouble()

            if (_state.value.units == TemperatureUnits.CELSIUS) {
                setPointCelsius = setpointValue
            } else {
                setPointCelsius = setpointValue.fToC()
            }
        }

        // setPointChanged is true whenever the text differs from the committed text, including
        // when it is empty.
        _state.value =
            _state.value.copy(setPointText = newSetPointText, setPointChanged = newSetPointText != previousSetPointText)
    }

    /**
     * Converts from the Celsius values rather than the text, so "200" typed in °F reappears in °C
     * as formatted by temperatureString without tenths; empty text stays empty.
     */
    private fun updateViewUnits() {
        val activeUnits = devices.getUnitsFor(serialNumber)

        if(_state.value.setPointText.isNotEmpty()) {
            previousSetPointText = setPointString(previousSetPointCelsius, activeUnits)

            _state.value = _state.value.copy (
                setPointText = setPointString(setPointCelsius, activeUnits),
            )
        }

        // Only the units on the food-safe product change; its other fields are kept.
        val fsp: FoodSafeProduct? = when(_state.value.foodSafeProduct) {
            is FoodSafeProduct.Simplified -> (_state.value.foodSafeProduct as FoodSafeProduct.Simplified).copy(units = activeUnits)
            is FoodSafeProduct.Integrated -> (_state.value.foodSafeProduct as FoodSafeProduct.Integrated).copy(units = activeUnits)
            null -> null
        }

        _state.value = _state.value.copy(units = units, foodSafeProduct = fsp)
    }


    /**
     * Converts to Fahrenheit only when units are not Celsius, then formats without tenths and
     * keeps the first element of temperatureString's pair.
     */
    private fun setPointString(temperatureC: Double, units: TemperatureUnits): String {
        val temperatureValue: Double = if (units == TemperatureUnits.CELSIUS) {
            temperatureC
        } else {
            temperatureC.cToF()
        }

        return temperatureValue.temperatureString(displayTenths = false).first
    }

    /**
     * Bounds are inclusive: 0 °C and 100 °C pass, 100.1 °C fails. The check is in Celsius, so the
     * range is the same whichever units were typed.
     */
    private fun isInputValid(): Boolean {
        // Ensure not empty
        if (_state.value.setPointText.isEmpty()) {
            return false
        }

        // Ensure in valid range (0°C - 100°C)
        if (setPointCelsius < 0 || setPointCelsius > 100) {
            return false
        }

        return true
    }

    /**
     * Dagger assisted factory, so the serial number is supplied at runtime alongside the injected
     * dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(serialNumber: String): SetPredictionViewModel
    }

    companion object {
        /**
         * Wraps the assisted factory for ViewModelProvider; modelClass is ignored and the result
         * is cast to T, so it yields SetPredictionViewModel whatever class is requested.
         */
        fun provideFactory(
            assistedFactory: Factory,
            serialNumber: String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(serialNumber) as T
                }
            }
        }
    }
}
