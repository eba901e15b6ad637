package inc.combustion.app.screens.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

import inc.combustion.app.isProbeInserted
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.UploadState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.FocusedSensorRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.devices.devicecard.PlotMeasuredState
import inc.combustion.app.screens.devices.devicecard.ScrubState
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.ui.components.GraphSensors
import inc.combustion.app.ui.components.SensorRole

import kotlin.jvm.JvmInline

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel(assistedFactory = DeviceDetailsViewModel.DeviceDetailsViewModelFactory::class)
class DeviceDetailsViewModel @AssistedInject constructor(
        @Assisted private val serialNumber: String,
        @Assisted timeProvider: TimeProvider,
        private val devices : DevicesRepository,
        private val navigationController: NavigationController,
        private val preferences: PreferencesRepository,
        cookDelegateFactory: CookDelegate.CookDelegateFactory,
        private val focusedSensorRepository: FocusedSensorRepository
    ) : ViewModel() {

    // job that listens for probe data updates
    private var probeDataJob: Job? = null

    // job that listens for probe log upload state
    private var uploadStateJob: Job? = null

    /**
     * This is declared before the init block, which collects its state, so it must stay above that
     * block. Passing viewModelScope ties the delegate's work to this ViewModel's lifetime.
     */
    private val cookDelegate = cookDelegateFactory.create(serialNumber, timeProvider, viewModelScope)

    // -----------------------------------------------------------------------------------------------------------------------
    // The view state
    // -----------------------------------------------------------------------------------------------------------------------

    private val _state = MutableStateFlow(
            DeviceDetailsState(
                    serialNumber = serialNumber,
                    name = getName(),
                    temperatureUnits = getUnits(),
                    showTenths = getShowTenths(),
                    scrubState = ScrubState.genDisabled(
                        ScrubMode.Single(focusedSensorRepository.get(serialNumber, SensorRole.CORE))
                    )

            )
    )


    /**
     * View state exposed as StateFlow
     */
    val state = _state.asStateFlow()

    // -----------------------------------------------------------------------------------------------------------------------
    // View Model Initialization
    // -----------------------------------------------------------------------------------------------------------------------

    init {
        // This is a one-time read of the current probe data, so the view has values before
        // onViewResumed starts collecting. It does nothing if the flow or its value is null.
        viewModelScope.launch {
            val probeDataStateFlow = devices.probeDataStateFlow(serialNumber)
            probeDataStateFlow?.value?.let {
                updateViewState(it)
            }
        }

        // This collection runs for the whole life of viewModelScope. onViewPaused does not cancel
        // it; it only stops the delegate.
        viewModelScope.launch {
            cookDelegate.state.collect {
                _state.value = _state.value.copy(cookState = it)
            }
        }
    }

    // -----------------------------------------------------------------------------------------------------------------------
    // Public methods and attributes for view interaction
    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Called by the view when it is actively monitoring the state view and is ready to receive updates.
     */
    fun onViewResumed() {
        // resume subscribing to the probe data flow
        resetProbeDataJob()

        // update the view with current data
        viewModelScope.launch {
            // Graph sensors are re-read on every resume, so changes made while paused appear.
            updateViewState(getGraphSensors())
        }
        cookDelegate.start()
    }

    /**
     * Called by the view when it is no longer monitoring the state view and is no longer prepared to receive updates.
     */
    fun onViewPaused() {
        // The delegate is stopped before the probe jobs are cancelled, which reverses the order
        // used in onViewResumed.
        cookDelegate.stop()
        // kill the probe data job
        killProbeDataJob()
    }

    /**
     * Called by the view when the back button is clicked.
     */
    fun onBackButtonClick() {
        navigationController.navigateBack()
    }

    /**
     * Called by the view when the temperature units toggle button is clicked.
     */
    fun onToggleTemperatureUnits() {
        devices.toggleTemperatureSetting(serialNumber)
        // The units are read back from the repository rather than flipped locally, so the view
        // matches what was stored. Temperatures already in the state keep the old units until the
        // next probe data update converts them.
        updateViewState(getUnits())
    }

    /**
     * Called by the view when a sensor is toggled on or off the graph.
     */
    fun onToggleSensorGraphed(sensor: SensorRole, graphed: Boolean) {
        // The preference is written on the IO dispatcher. The graph sensors are then re-read after
        // the write, so the state reflects the stored value.
        viewModelScope.launch(Dispatchers.IO) {
            preferences.setSensorIsGraphed(serialNumber, sensor, graphed)
            updateViewState(getGraphSensors())
        }
    }

    /**
     * Called by the view when the "Show Tenths" toggle is clicked.
     */
    fun onShowTenthsToggleClicked() {
        devices.toggleShowTenths(serialNumber)
        // updateShowTenths also closes the overflow menu, because this toggle is reached from that
        // menu.
        updateShowTenths(getShowTenths())
    }

    /**
     * Called by the view when the display overflow button is clicked.
     */
    fun onOverflowMenuClicked() {
        updateDisplayOverflowMenu(DisplayOverflowMenu(true).display)
    }

    /**
     * Called by the view to dismiss the overflow menu.
     */
    fun onDismissOverflowMenu() {
        updateDisplayOverflowMenu(DisplayOverflowMenu(false).display)
    }

    /**
     * Called by the view when the "Export CSV" button is clicked.
     */
    fun onExportCSVClicked() {
        viewModelScope.launch {
            // Export happens only when the probe state carries session info. Otherwise the click
            // has no effect.
            devices.getProbeState(serialNumber)?.sessionInfo?.let {
                devices.shareSessionData(serialNumber, it.sessionID)
            }
        }
    }

    /**
     * Called by the view when the plot information has been measured
     */
    fun onPlotMeasured(plotHeight: Float) {
        updateViewState(
            state.value.plotMeasuredState.copy(
                height = plotHeight
            )
        )
    }

    /**
     * Called by the view when the scrubbing has been dismissed.
     */
    fun onScrubDismissed() {
        // The current scrub mode is carried over, so dismissing a scrub does not lose the focused
        // sensor.
        updateViewState(
            scrubState = ScrubState.genDisabled(scrubMode = state.value.scrubState.scrubMode)
        )
    }

    /**
     * Called by the view when the graph is being scrubbed.
     */
    fun onScrubPlot(scrubPlotState: ScrubPlotState) {
        // Scrub mode is not taken from the plot state, so scrubbing never changes which sensor is
        // focused.
        updateViewState(
            state.value.scrubState.copy(
                scrubX = scrubPlotState.scrubX,
                scrubDateString = scrubPlotState.scrubDateString,
                scrubbedSensors = scrubPlotState.scrubbedSensors,
                plotYAxisLength = scrubPlotState.plotYAxisLength,
                scrubDataPoint = scrubPlotState.scrubDataPoint,
                virtualSensors = scrubPlotState.virtualSensors,
                predictionState = scrubPlotState.predictionState
            )
        )
    }

    /**
     * Called by the view to report plot offset change.
     */
    fun onPlotYAxisYOffsetChanged(yAxisYOffset: Float) {
        updateViewState(
            state.value.plotMeasuredState.copy(
                yAxisYOffset = yAxisYOffset
            )
        )
    }

    /**
     * Called by the view when the user clicks to open the sensor focus menu.
     */
    fun onNavigateToGraphOptionsClick() {
        updateViewState(
            state.value.sensorFocusMenuState.copy(
                showMenu = true
            )
        )
    }

    /**
     * Called by the view when the user clicks to navigate to the food safe display
     */
    fun onNavigateToFoodSafeClicked() {
        cookDelegate.onNavigateToFoodSafeClick()
    }

    /**
     * Called by the view when the user clicks to navigate to the prediction display.
     */
    fun onSetPredictionClick() {
        cookDelegate.onSetPredictionClick()
    }

    /**
     * Called by the view when the user clicks to stop alarms or remove from heat during a prediction.
     */
    fun onStopRemoveFromHeatAlarmClick() {
        cookDelegate.onStopRemoveFromHeatAlarmClick()
    }

    /**
     * Called by the view when the user clicks to clear a prediction.
     */
    fun onClearPredictionClick() {
        cookDelegate.onClearPredictionClick()
    }

    /**
     * Called by the view when the user clicks to show the details.
     */
    fun onToggleShowCookProgressDetails() {
        cookDelegate.onToggleShowCookProgressDetails()
    }

    /**
     * Called by the view when the user clicks elsewhere to dismiss the sensor focus menu.
     */
    fun onDismissSensorFocusMenu() {
        // Clearing the selected list means the menu opens at its top level next time.
        updateViewState(
            state.value.sensorFocusMenuState.copy(
                showMenu = false,
                selectSensorList = null
            )
        )
    }

    /**
     * Called by the view when the user clicks select a sensor list.
     */
    fun onSelectSensorList(sensorList: DeviceDetailsState.DisplaySensorFocusMenuState.SelectSensorList) {
        updateViewState(
            state.value.sensorFocusMenuState.copy(
                selectSensorList = sensorList
            )
        )
    }

    /**
     * Called by the view when the user selects a sensor from the list.
     */
    fun onSelectSensor(sensor: SensorRole) {
        // The focus is stored per serial number, so a later ViewModel for the same probe starts
        // its disabled scrub state with this sensor.
        focusedSensorRepository.set(serialNumber, sensor)
        updateViewState(
            state.value.scrubState.copy(
                scrubMode = ScrubMode.Single(sensor)
            )
        )
    }

    // -----------------------------------------------------------------------------------------------------------------------
    // Private methods and attributes
    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Reset the probe data job.
     */
    private fun resetProbeDataJob() {

        // Both jobs are cancelled first, so repeated resumes never leave duplicate collectors
        // writing to the state.
        killProbeDataJob()

        probeDataJob = viewModelScope.launch {
            val probeDataFlow = devices.probeDataStateFlow(serialNumber)
            // When the repository has no flow for this serial number, the job ends and probe data
            // is never updated.
            if (probeDataFlow == null) {
                return@launch
            }

            probeDataFlow.collect {
                updateViewState(it)
            }
        }

        uploadStateJob = viewModelScope.launch {
            val uploadStateFlow = devices.probeUploadStateFlow(serialNumber)
            // When there is no upload flow, uploadProgress keeps its previous value.
            if (uploadStateFlow == null) {
                return@launch
            }

            uploadStateFlow.collect {
                updateViewState(it)
            }
        }
    }

    /**
     * Kill the probe data job
     */
    private fun killProbeDataJob() {
        // The fields are set to null after cancel, so a second call does nothing.
        probeDataJob?.cancel()
        probeDataJob = null

        uploadStateJob?.cancel()
        uploadStateJob = null
    }

    /**
     * Collect the name from the repository
     */
    private fun getName() : String {
        return devices.getNameFor(serialNumber)
    }

    /**
     * Collect the temperature units from the repository
     */
    private fun getUnits() : TemperatureUnits {
        // This reads only the current value and does not subscribe, so unit changes made elsewhere
        // show up only when this is called again.
        return devices.probePreferencesStateFlow(serialNumber).value.units
    }

    /**
     * Collect the show tenths flag from the repository
     */
    private fun getShowTenths() : Boolean {
        // This reads a snapshot of the preference, the same way getUnits does.
        return devices.probePreferencesStateFlow(serialNumber).value.showTenths
    }

    /**
     * Collect the graph sensor mode from the repository
     */
    private fun getGraphSensors() : GraphSensors {
        return preferences.getGraphSensors(serialNumber)
    }

    // -----------------------------------------------------------------------------------------------------------------------
    // View State update methods
    // -----------------------------------------------------------------------------------------------------------------------

    /**
     * Sensor Focus Menu update
     */
    private fun updateViewState(sensorFocusMenuState: DeviceDetailsState.SensorFocusMenuState) {
        _state.value = state.value.copy(
            sensorFocusMenuState = sensorFocusMenuState
        )
    }

    /**
     * Plot Measured update
     */
    private fun updateViewState(plotMeasuredState: PlotMeasuredState) {
        _state.value = state.value.copy(
            plotMeasuredState = plotMeasuredState
        )
    }

    /**
     * Scrub update
     */
    private fun updateViewState(scrubState: ScrubState) {
        _state.value = state.value.copy(
            scrubState = scrubState
        )
    }

    /**
     * Show Tenths update, also closes the overflow menu
     */
    private fun updateShowTenths(showTenths: Boolean) {
        _state.value = state.value.copy(
            showTenths = showTenths,
            displayOverflowMenu = false
        )
    }

    /**
     * Show Overflow menu update
     */
    private fun updateDisplayOverflowMenu(displayOverflowMenu: Boolean) {
        _state.value = state.value.copy(
            displayOverflowMenu = displayOverflowMenu
        )
    }

    /**
     * Temperature Unit update
     */
    private fun updateViewState(units: TemperatureUnits) {
        _state.value = state.value.copy(
            temperatureUnits = units
        )
    }

    /**
     * Graph Sensor Mode update.
     */
    private fun updateViewState(graphSensorMode: GraphSensors) {
        _state.value = state.value.copy(
            graphSensors = graphSensorMode
        )
    }

    /**
     * Update the view state with a change to the upload state.
     */
    private fun updateViewState(uploadState: UploadState) {
        _state.value = state.value.copy(
            logTransferPercent = uploadState.logUploadPercent
        )
    }

    /**
     * Update the view state by deriving a new state from the probe data.
     */
    private fun updateViewState(probeData: ProbeData) {
        // Temperatures are converted with the units held in the state at the moment this update
        // arrives. A units toggle therefore affects only later probe updates.
        _state.value = state.value.copy(
            predictionText = probeData.probeState.predictionState.getPredictionText(
                probeData.dataSource.isConnected
            ),
            dataStale = probeData.probeState.statusNotificationsStale,
            isProbeInserted = probeData.probeState.predictionState.isProbeInserted(),
            temperaturesForRoles = probeData.probeState.temperaturesForRolesFromData(state.value.temperatureUnits),
            virtualSensors = probeData.probeState.virtualSensors
        )
    }

    /**
     * The serial number and time provider are supplied when the ViewModel is created. The other
     * constructor arguments are injected.
     */
    @AssistedFactory
    interface DeviceDetailsViewModelFactory {
        fun create(serialNumber: String, timeProvider: TimeProvider): DeviceDetailsViewModel
    }


    @JvmInline
    private value class ShowTenths(val show: Boolean)

    /**
     * Being a JvmInline value class, this is a plain Boolean at runtime and is unwrapped
     * immediately where it is used.
     */
    @JvmInline
    private value class DisplayOverflowMenu(val display: Boolean)
}
