/*
 * Builds a fixed DeviceCardState with no connection and a food-safe status forced to NotSafe, then
 * renders it through DeviceCardView via PreviewDeviceCardViewModel; the empty onEvent lambda drops
 * every event.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.app.ui.components.FoodSafeDescription

@Composable
internal fun DeviceCardComponentPreview2() {

    val state = DeviceCardState(
        sensorDisplayState = SensorDisplayState(previewTemperaturesForRoles),
        temperatureUnits = TemperatureUnits.CELSIUS,
        predictionState = PredictionState(type = PredictionState.Type.NotConnected),
        cookState = CookState(
            foodSafeDescription = (previewDefaultFoodSafeDescription as FoodSafeDescription.FoodSafeDisabledDescription).copy(
                status = FoodSafeDescription.Status.NotSafe
            ),
        ),
    )

    val viewModel = PreviewDeviceCardViewModel(state)

    DeviceCardView(viewModel = viewModel, onEvent = {})
}
