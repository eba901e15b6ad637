/*
 * Holds immutable UI state for setting a prediction's target temperature, and its getters derive
 * display text, button state and padding from the stored fields on every access. The food-safe
 * product drives three getters: null reads as still connecting, Integrated as on, and any other
 * value as off.
 */
package inc.combustion.app.screens.prediction

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF

data class SetPredictionState (
    val setPointText: String = "",
    val units: TemperatureUnits = TemperatureUnits.CELSIUS,
    val hasActivePrediction: Boolean = false,
    val showInvalidRangeMessage: Boolean = false,
    val warningDialogMessage: String? = null,
    val isSetPredictionOperationInProgress: Boolean = false,
    val setPointChanged: Boolean = false,
    val foodSafeProduct: FoodSafeProduct? = null,
) {

    val invalidRangeMessage: String?
        get() =
            if (!showInvalidRangeMessage) {
                null
            } else {
                val unitsStringShort = units.toStringShort()
                // The allowed range is fixed at 0 to 100 Celsius; for Fahrenheit both bounds are
                // converted with cToF, then rounded to whole degrees by the %.0f format.
                val rangeMin = if (units == TemperatureUnits.CELSIUS) 0.0 else 0.0.cToF()
                val rangeMax = if (units == TemperatureUnits.CELSIUS) 100.0 else 100.0.cToF()

                "Enter a temperature between " +
                        "%.0f".format(rangeMin) + unitsStringShort + " and " +
                        "%.0f".format(rangeMax) + unitsStringShort
            }

    /**
     * Enabled only with non-empty text and no operation running, and then only if no prediction is
     * active or the set point changed, so an unchanged target is not resent.
     */
    val shouldEnablePredictionButton: Boolean
        get() = (!hasActivePrediction || setPointChanged) &&
                !isSetPredictionOperationInProgress &&
                setPointText.isNotEmpty()

    fun startButtonText(): String =
        if (hasActivePrediction) {
            "Update Prediction"
        } else {
            "Begin Prediction"
        }

    val safeCookFoodText: String?
        get() = when (foodSafeProduct) {
            // A null product is shown as still connecting, and the trailing text stays empty.
            null -> {
                "Connecting..."
            }

            is FoodSafeProduct.Integrated -> {
                foodSafeProduct.toString()
            }

            else -> {
                null
            }
        }

    val safeCookTrailingText: String
        get() = when (foodSafeProduct) {
            null -> ""
            is FoodSafeProduct.Integrated -> "On"
            else -> "Off"
        }

    /**
     * Only Simplified gets 19 dp; every other case, including null, gets 9.
     */
    val safeCookLeadingTextVerticalPaddingDp: Int
        get() = when (foodSafeProduct) {
            is FoodSafeProduct.Simplified -> 19
            else -> 9
        }
}
