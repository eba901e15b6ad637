/*
 * Renders DeviceCardView from a fixed DeviceCardState wrapped in PreviewDeviceCardViewModel, with
 * an empty lambda as the view's second argument. The state combines a Bluetooth data source and a
 * removal-prediction-done header with the sample per-role temperatures. It also carries the
 * default prediction state and a cook state whose remove-from-heat alarm is disabled in settings.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.HeaderState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.framework.service.ProbePredictionState

/**
 * Units are Fahrenheit, and display mode is not set, so it differs from the ADVANCED sample. The
 * empty string is the view model's second constructor argument.
 */
internal val DeviceCardComponentLambda8: @Composable () -> Unit = {
    DeviceCardView(
        viewModel = PreviewDeviceCardViewModel(
            DeviceCardState(
                temperatureUnits = TemperatureUnits.FAHRENHEIT,
                headerState = HeaderState(
                    dataSource = DataSource.Bluetooth,
                    predictionState = ProbePredictionState.REMOVAL_PREDICTION_DONE
                ),
                sensorDisplayState = SensorDisplayState(
                    temperaturesForRoles = previewTemperaturesForRoles
                ),
                predictionState = previewDefaultPredictionState,
                cookState = CookState(
                    removeFromHeatAlarmStatus = CookState.PredictionContent.RemoveFromHeatAlarmStatus.DISABLED_IN_SETTINGS,
                    foodSafeDescription = previewDefaultFoodSafeDescription
                ),
            ),
            ""
        ), {}
    )
}
