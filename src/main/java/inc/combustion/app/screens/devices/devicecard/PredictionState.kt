/*
 * Maps the prediction area of a device card to a PredictionContent for display. The state holds a
 * Type, progress details and an optional set point in Celsius. Its body derives the set point in
 * the state's units and then a display string, which getContent passes on for the bar and complete
 * cases.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.temperatureString
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.screens.devices.CookState.PredictionContent
import inc.combustion.app.screens.devices.CookState.PredictionContent.PredictionProgressDetails
import inc.combustion.app.screens.devices.CookState.PredictionContent.RemoveFromHeatAlarmStatus

/**
 * The properties in the body are not part of equals, but copy calls the constructor again, so they
 * are recomputed on each copy.
 */
data class PredictionState(

    val type: Type = Type.SetPredictionButton,
    val progressDetails: PredictionProgressDetails = PredictionProgressDetails(),
    val setPointTemperatureCelsius: Double? = null,
    val temperatureUnits: TemperatureUnits = TemperatureUnits.CELSIUS

) {

    enum class Type {

        SetPredictionButton,
        PredictionBar,
        CookComplete,
        NotConnected,
        NotLinked
    }

    /**
     * The when has no else branch, so adding a Type requires a new branch here. The units argument
     * is passed on as given, while setPointTemperature was formatted using the state's own
     * temperatureUnits.
     */
    fun getContent(temperatureUnits: TemperatureUnits, isOverheated: Boolean, isShowingCookProgressDetails: Boolean, removeFromHeatAlarmStatus: RemoveFromHeatAlarmStatus): PredictionContent {

        return when (type) {

            Type.SetPredictionButton -> {

                PredictionContent.SetPredictionButton(!isOverheated)
            }

            Type.PredictionBar -> {

                PredictionContent.PredictionBar(!isOverheated, setPointTemperature, temperatureUnits, progressDetails, isShowingCookProgressDetails)
            }

            Type.CookComplete -> {

                PredictionContent.CookComplete(setPointTemperature, temperatureUnits, progressDetails, isShowingCookProgressDetails, removeFromHeatAlarmStatus)
            }

            Type.NotConnected -> {

                PredictionContent.NotConnected
            }

            Type.NotLinked -> {

                PredictionContent.NotLinked
            }
        }
    }

    // Set point converted from Celsius into the state's temperature units.
    val setPointTemperatureInUnits: Double? = setPointTemperatureCelsius?.let {
        when (temperatureUnits) {
            TemperatureUnits.CELSIUS -> it
            TemperatureUnits.FAHRENHEIT -> it.cToF()
        }
    }

    /**
     * Declared after setPointTemperatureInUnits because body properties initialize in order. A
     * null set point still reaches temperatureString.
     */
    val setPointTemperature = setPointTemperatureInUnits.temperatureString(false, true).first

}
