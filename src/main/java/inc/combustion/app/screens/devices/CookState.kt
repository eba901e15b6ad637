/*
 * Holds the display state for a probe's cook prediction and turns it into one of several
 * prediction views on demand. The stored fields carry units, overheat, detail visibility and the
 * remove-from-heat alarm status. The derived predictionContent passes these to the predictionState
 * to pick a PredictionContent variant. Nested value types carry times as preformatted strings,
 * with "--" as the default placeholder text.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.FoodSafeDescription

/**
 * Every field has a default, so CookState() describes an inactive alarm, a hidden details panel, a
 * prediction bar and Fahrenheit units.
 */
data class CookState(
    val dialogConfiguration: DialogConfiguration? = null,
    val removeFromHeatAlarmStatus: PredictionContent.RemoveFromHeatAlarmStatus = PredictionContent.RemoveFromHeatAlarmStatus.INACTIVE,
    val isShowingCookProgressDetails: Boolean = false,
    val predictionState: PredictionState = PredictionState(PredictionState.Type.PredictionBar),
    val isOverheated: Boolean = false,
    val foodSafeDescription: FoodSafeDescription? = null,
    val temperatureUnits: TemperatureUnits = TemperatureUnits.FAHRENHEIT,

) {
    sealed class PredictionContent {
        data object NotLinked : PredictionContent()
        data object NotConnected : PredictionContent()
        data class PredictionBar(
            val isEnabled: Boolean,
            val setPointTemperature: String,
            val temperatureUnits: TemperatureUnits,
            val progressDetails: PredictionProgressDetails,
            val isShowingCookProgressDetails: Boolean,
        ) : PredictionContent()
        data class CookComplete(
            val setPointTemperature: String,
            val temperatureUnits: TemperatureUnits,
            val progressDetails: PredictionProgressDetails,
            val isShowingCookProgressDetails: Boolean,
            val removeFromHeatAlarmStatus: RemoveFromHeatAlarmStatus
        ) : PredictionContent()

        data class SetPredictionButton(val isEnabled: Boolean) : PredictionContent()
        /**
         * Every time field defaults to null, meaning not known, while percentComplete starts at
         * 0.0 rather than null.
         */
        data class PredictionProgressDetails(
            val startedAt: AbsoluteTime? = null,
            val elapsed: RelativeTime? = null,
            val completionTime: AbsoluteTime? = null,
            val completionTimeOffset: RelativeTime? = null,
            val percentComplete: Double? = 0.0,
        )

        data class AbsoluteTime(
            val value:String = "--",
            val timeOfDay: TimeOfDay? = null,
        ) {
            /**
             * Appends a suffix only when timeOfDay is set, so value "3:45" with PM gives "3:45
             * PM", and with null gives just "3:45".
             */
            override fun toString(): String = "$value${
                when (timeOfDay) {
                    null -> ""
                    TimeOfDay.AM -> " AM"
                    TimeOfDay.PM -> " PM"
                }
            }"
            enum class TimeOfDay {
                AM,
                PM
            }
        }

        data class RelativeTime(
            val value: String = "--",
            val units: Units? = null,
        ) {
            companion object {
                /**
                 * Used as the comparison base for isEmpty, so RelativeTime("--", MinutesSeconds)
                 * differs from it only in units and is not empty.
                 */
                private val EMPTY = RelativeTime()
            }
            // True when this equals the default placeholder value
            val isEmpty = this == EMPTY
            enum class Units {
                MinutesSeconds,
                HoursMinutes
            }
        }

        enum class RemoveFromHeatAlarmStatus {
            INACTIVE,
            ACTIVE,
            SILENCED,
            DISABLED_IN_SETTINGS;
        }
    }

    /**
     * Has a getter and no backing field, so it is recomputed from the four current fields on every
     * read.
     */
    val predictionContent: PredictionContent
        get() = predictionState.getContent(temperatureUnits, isOverheated, isShowingCookProgressDetails, removeFromHeatAlarmStatus)
}
