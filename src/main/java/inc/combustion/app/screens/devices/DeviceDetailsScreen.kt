/*
 * Shows one probe full screen. DeviceDetailsScreen creates a view model per serial number through
 * an assisted factory and passes it to DeviceDetailsView. DeviceDetailsView collects the view
 * model's state and ties data collection to resume and pause as the card does. It lays out a top
 * bar with an overflow menu, the sensor row, the plot header and plot, log transfer progress, the
 * cook block shared with the card, and a sensor focus menu. Every action is a call on the view
 * model, and the only state held here is the scroll position.
 */
package inc.combustion.app.screens.devices

import android.text.format.DateFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

/**
 * The serial number is both the view model key and the factory argument, so returning to the same
 * serial in the same store reuses the existing view model.
 */
@Composable
fun DeviceDetailsScreen(serialNumber: String) {
    // Read here for the clock setting handed to TimeProvider inside the factory lambda.
    val context = LocalContext.current
    // One view model per probe, created through its assisted factory.
    val viewModel = hiltViewModel<DeviceDetailsViewModel, DeviceDetailsViewModel.DeviceDetailsViewModelFactory>(
        key = serialNumber
    ) { factory ->
        factory.create(serialNumber, TimeProvider(DateFormat.is24HourFormat(context)))
    }
    DeviceDetailsView(viewModel)
}

/**
 * Full-screen view of one probe: every sensor, the focused-sensor plot, cook progress and the
 * overflow menu with units, tenths and CSV export.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DeviceDetailsView(viewModel: DeviceDetailsViewModel) {
    // State is collected only while the lifecycle is at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Uses the same resume and pause hook as the card, keyed on this view model.
    ResumePauseEffect(viewModel, viewModel::onViewResumed, viewModel::onViewPaused)

    // Inside the content, vertical scrolling is turned off while scrubbing is enabled, so a drag
    // on the plot is not taken by the scroll.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.name) },
                navigationIcon = {
                    IconButton(onClick = viewModel::onBackButtonClick) { DeviceDetailsBackIcon() }
                },
                actions = {
                    Box {
                        IconButton(onClick = viewModel::onOverflowMenuClicked) { DeviceDetailsMoreIcon() }
                        DropdownMenu(
                            expanded = state.displayOverflowMenu,
                            onDismissRequest = viewModel::onDismissOverflowMenu
                        ) {
                            // Offers the units not currently shown, as the card's menu does.
                            val otherUnits = if (state.temperatureUnits == TemperatureUnits.CELSIUS) {
                                TemperatureUnits.FAHRENHEIT
                            } else {
                                TemperatureUnits.CELSIUS
                            }
                            DropdownMenuItem(text = { Text("Show ${otherUnits.toStringShort()}") }, onClick = {
                                viewModel.onDismissOverflowMenu()
                                viewModel.onToggleTemperatureUnits()
                            })
                            // This item makes a single call, onShowTenthsToggleClicked, with no
                            // dismiss call of its own.
                            DropdownMenuItem(
                                text = { Text(if (state.showTenths) "Hide Tenths" else "Show Tenths") },
                                onClick = viewModel::onShowTenthsToggleClicked
                            )
                            DropdownMenuItem(text = { Text("Export CSV") }, onClick = {
                                viewModel.onDismissOverflowMenu()
                                viewModel.onExportCSVClicked()
                            })
                        }
                    }
                }
            )
        }
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState(), enabled = !state.scrubState.enabled)
        ) {
            Row(Modifier.padding(horizontal = 16.dp)) {
                // The serial number and prediction text share one line, separated by two spaces.
                CombustionLabel(
                    text = "${state.serialNumber}  ${state.predictionText}",
                    style = Typography.labelMedium,
                    color = MaterialTheme.combustionColors.textSecondary
                )
            }
            DeviceDetailsSensors(state.sensorHeaderState, viewModel)
            // The graph options control is drawn with state.graphOptionsAlpha, and the header
            // shows the scrubbed sensor's state.
            PlotHeaderBig(
                modifier = Modifier.padding(horizontal = 16.dp),
                graphOptionsAlpha = state.graphOptionsAlpha,
                scrubSensorState = state.scrubSensorState,
                onNavigateToGraphOptionsClick = viewModel::onNavigateToGraphOptionsClick
            )
            // DeviceDetailsBoxWithConstraintsContent returns a function of the BoxWithConstraints
            // scope, which is invoked with this scope.
            BoxWithConstraints {
                DeviceDetailsBoxWithConstraintsContent(
                    state,
                    viewModel::onPlotMeasured,
                    viewModel::onPlotYAxisYOffsetChanged,
                    viewModel::onScrubDismissed,
                    viewModel::onScrubPlot
                )(this)
            }
            // Unsigned compare as in the card: the label shows only below 100 percent, for example
            // "Logs 42%".
            if (state.logTransferPercent < 100u) {
                CombustionLabel(
                    text = "Logs ${state.logTransferPercent}%",
                    style = Typography.labelMedium,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = MaterialTheme.combustionColors.textSecondary
                )
            }
            Column(Modifier.padding(16.dp)) {
                // The same cook block as the card, but the graph action does nothing here.
                CookContent(
                    cookState = state.cookState,
                    onSetPredictionClick = viewModel::onSetPredictionClick,
                    onClearPredictionClick = viewModel::onClearPredictionClick,
                    onStopRemoveFromHeatAlarmClick = viewModel::onStopRemoveFromHeatAlarmClick,
                    onToggleShowCookProgressDetails = viewModel::onToggleShowCookProgressDetails,
                    onShowGraphClick = {},
                    onNavigateToFoodSafeClick = viewModel::onNavigateToFoodSafeClicked,
                )
            }
        }
        // Visibility and choices come from displaySensorFocusMenuState, and selections go back to
        // the view model.
        SensorFocusMenu(
            state = state.displaySensorFocusMenuState,
            onDismissMenu = viewModel::onDismissSensorFocusMenu,
            onSelectSensorList = viewModel::onSelectSensorList,
            onSelectSensor = viewModel::onSelectSensor
        )
    }
}

// One column per physical sensor; tapping a sensor adds it to or removes it from the graph.
@Composable
private fun DeviceDetailsSensors(
    header: DeviceDetailsState.SensorHeaderState,
    viewModel: DeviceDetailsViewModel,
) {
    Row(Modifier.fillMaxWidth().padding(16.dp)) {
        // A disabled channel cannot be tapped. Tapping an enabled one flips its graphed flag.
        header.channelDisplayConfigList.forEach { channel ->
            Column(
                Modifier
                    .weight(1f)
                    .clickable(enabled = channel.isEnabled) {
                        viewModel.onToggleSensorGraphed(channel.role, !channel.isGraphed)
                    }
            ) {
                // The title is highlighted when the sensor is graphed or is the one being
                // scrubbed.
                CombustionLabel(
                    text = channel.title,
                    style = Typography.labelSmall,
                    color = if (channel.isGraphed || header.isScrubbingSensor(channel.role)) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.combustionColors.textSecondary
                    }
                )
                // Unlike the card, no unit symbol is appended to the value here.
                CombustionLabel(
                    text = channel.displayTemperature(header.temperatureUnits, header.showTenths),
                    style = Typography.labelMedium,
                    color = if (header.dataStale || !channel.isEnabled) {
                        MaterialTheme.combustionColors.textSecondary
                    } else {
                        MaterialTheme.combustionColors.textPrimary
                    }
                )
                // Here the virtual title appears as an extra line under the value instead of
                // replacing the title.
                channel.virtualTitle?.let {
                    CombustionLabel(
                        text = it,
                        style = Typography.labelSmall,
                        color = MaterialTheme.combustionColors.textSecondary
                    )
                }
            }
        }
    }
}
