/*
 * Sample temperatures, a mid-cook prediction and the default food-safe description used to fill
 * device card previews.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.components.SensorRole
import java.util.EnumMap

// Sample values shared by the device card previews.

internal val previewTemperaturesForRoles: EnumMap<SensorRole, Double?>
    get() = EnumMap(
        SensorRole.entries.associateWith { role ->
            when (role) {
                // The getter builds a new EnumMap on each access. Instant read has no value, and
                // roles without a listed value get 40 plus 10 per ordinal, so ordinal 5 gives
                // 90.0.
                SensorRole.INSTANT -> null
                SensorRole.CORE -> 54.5
                SensorRole.SURFACE -> 71.0
                SensorRole.AMBIENT -> 180.0
                else -> 40.0 + 10.0 * role.ordinal
            }
        }
    )

/**
 * A prediction bar at 70 percent, ready in 0:30 at 7:45 PM, with its set point given in Celsius.
 */
internal val previewDefaultPredictionState = PredictionState(
    type = PredictionState.Type.PredictionBar,
    progressDetails = CookState.PredictionContent.PredictionProgressDetails(
        startedAt = CookState.PredictionContent.AbsoluteTime("6:05", CookState.PredictionContent.AbsoluteTime.TimeOfDay.PM),
        elapsed = CookState.PredictionContent.RelativeTime("1:10", CookState.PredictionContent.RelativeTime.Units.HoursMinutes),
        completionTime = CookState.PredictionContent.AbsoluteTime("7:45", CookState.PredictionContent.AbsoluteTime.TimeOfDay.PM),
        completionTimeOffset = CookState.PredictionContent.RelativeTime("0:30", CookState.PredictionContent.RelativeTime.Units.HoursMinutes),
        percentComplete = 70.0,
    ),
    setPointTemperatureCelsius = 54.4,
)

internal val previewDefaultFoodSafeDescription: FoodSafeDescription = FoodSafeDescription.DEFAULT
