/*
 * Renders DeviceCardView from a fixed state that shows cloud data, a finished removal prediction
 * and Fahrenheit, with a prediction bar as the prediction type. The state goes into
 * PreviewDeviceCardViewModel, and the empty onEvent lambda drops any events.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.HeaderState
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.framework.service.ProbePredictionState

@Composable
internal fun DeviceCardComponentPreview3() {

    val state = DeviceCardState(
        headerState = HeaderState(
            dataSource = DataSource.Cloud,
            predictionState = ProbePredictionState.REMOVAL_PREDICTION_DONE
        ),
        sensorDisplayState = SensorDisplayState(previewTemperaturesForRoles),
        temperatureUnits = TemperatureUnits.FAHRENHEIT,
        displayMode = DeviceCardState.DisplayMode.ADVANCED,
        predictionState = PredictionState(
            type = PredictionState.Type.PredictionBar,
            progressDetails = CookState.PredictionContent.PredictionProgressDetails(
                null, null, null, null, 10.0
            ),
        ),
        cookState = CookState(
            foodSafeDescription = previewDefaultFoodSafeDescription,
        ),
    )

    val viewModel = PreviewDeviceCardViewModel(state)

    DeviceCardView(viewModel = viewModel, onEvent = {})
}
