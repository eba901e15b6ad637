/*
 * Renders DeviceCardView in ADVANCED display mode with Celsius units, the sample per-role
 * temperatures and an active remove-from-heat alarm.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState

/**
 * copy replaces only the type of the default prediction state, switching it to PredictionBar. No
 * header state and no second view model argument are passed, and the view's callback is empty.
 */
internal val DeviceCardComponentLambda9: @Composable () -> Unit = {
    DeviceCardView(
        PreviewDeviceCardViewModel(
            state = DeviceCardState(
                displayMode = DeviceCardState.DisplayMode.ADVANCED,
                temperatureUnits = TemperatureUnits.CELSIUS,
                sensorDisplayState = SensorDisplayState(
                    temperaturesForRoles = previewTemperaturesForRoles
                ),
                predictionState = previewDefaultPredictionState.copy(type = PredictionState.Type.PredictionBar),
                cookState = CookState(
                    removeFromHeatAlarmStatus = CookState.PredictionContent.RemoveFromHeatAlarmStatus.ACTIVE,
                    foodSafeDescription = previewDefaultFoodSafeDescription
                )
            )
        ), { })
}
