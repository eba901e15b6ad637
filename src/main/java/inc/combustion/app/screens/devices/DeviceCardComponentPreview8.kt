/*
 * Renders DeviceCardView from a fixed state where cloud data is predicting, temperatures are in
 * Celsius and the remove-from-heat alarm is ACTIVE. Unlike the other state-based previews, it also
 * sets a default PhotoState and an image Uri, and passes an explicit name to
 * PreviewDeviceCardViewModel; events are dropped.
 */
package inc.combustion.app.screens.devices

import android.net.Uri

import androidx.compose.runtime.Composable

import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.HeaderState
import inc.combustion.app.screens.devices.devicecard.PhotoState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.framework.service.ProbePredictionState

@Composable
internal fun DeviceCardComponentPreview8() {

    val state = DeviceCardState(
        headerState = HeaderState(
            dataSource = DataSource.Cloud,
            predictionState = ProbePredictionState.PREDICTING
        ),
        sensorDisplayState = SensorDisplayState(previewTemperaturesForRoles),
        temperatureUnits = TemperatureUnits.CELSIUS,
        predictionState = previewDefaultPredictionState,
        cookState = CookState(
            removeFromHeatAlarmStatus = CookState.PredictionContent.RemoveFromHeatAlarmStatus.ACTIVE,
            foodSafeDescription = previewDefaultFoodSafeDescription,
        ),
        photoState = PhotoState(),
        image = Uri.EMPTY,
    )

    val viewModel = PreviewDeviceCardViewModel(
        state = state,
        name = ""
    )

    DeviceCardView(
        viewModel = viewModel,
        onEvent = {}
    )
}
