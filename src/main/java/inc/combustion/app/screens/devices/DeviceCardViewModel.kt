/*
 * Backs one device card, identified by its serial number, with a single DeviceCardState flow that
 * the UI observes. The initial state is built from stored preferences. After that, each change
 * replaces the whole state with a copy that patches only the fields it touches. Updates come from
 * three sources: the cook delegate's state, the probe data and upload flows, and the probe
 * preferences flow. onViewResumed starts the probe and preference collectors and onViewPaused
 * cancels them, and these calls also start and stop the cook delegate. UI events either write a
 * preference or repository value and then refresh the state, or patch a sub-state such as the
 * header, photo, plot or scrub state.
 */
package inc.combustion.app.screens.devices

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.LOG_TAG
import inc.combustion.app.isProbeInserted
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.PhotoManager
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.devices.devicecard.PlotMeasuredState
import inc.combustion.app.screens.devices.devicecard.ScrubState
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.ui.components.GraphSensors
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbePredictionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * serialNumber, timeProvider and photoManager are supplied for each card through the assisted
 * Factory, while the repositories, navigation controller and cook delegate factory are injected.
 */
class DeviceCardViewModel @AssistedInject constructor(
    @Assisted private val serialNumber: String,
    private val devices: DevicesRepository,
    private val navigationController: NavigationController,
    private val preferencesRepository: PreferencesRepository,
    @Assisted timeProvider: TimeProvider,
    @Assisted private val photoManager: PhotoManager,
    cookDelegateFactory: CookDelegate.CookDelegateFactory
) : ViewModel(), DeviceCardViewModelInterface {


    /**
     * Owns the cook-related state, which the init block mirrors into the cookState field of
     * _state.
     */
    private val cookDelegate: CookDelegate

    /**
     * Job handles are kept so the collectors can be cancelled on pause, and null means the
     * collector is not running.
     */
    private var probeDataJob: Job? = null
    private var uploadStateJob: Job? = null
    private var preferencesJob: Job? = null

    /**
     * Cached copies of persisted preferences, which let setDisplayMode and setShowingGraph skip
     * writes when the value is unchanged.
     */
    private var displayMode: DeviceCardState.DisplayMode

    private var isShowingGraph: Boolean
    private var isPhotoMaximized: Boolean
    /**
     * A one-shot flag that resetProbeJobs sets and shouldPlotResetLogCollectionJobs clears when it
     * reads it.
     */
    private var _shouldPlotResetLogCollectionJobs : Boolean = false

    private val _state: MutableStateFlow<DeviceCardState>

    /**
     * Held in Compose state apart from _state, so edits to the name recompose the UI without
     * touching the repository until commitName runs.
     */
    private val nameState : MutableState<String>

    init {
        // Must be created before initialDeviceCardState, because that state reads
        // cookDelegate.state.value.
        cookDelegate = cookDelegateFactory.create(serialNumber, timeProvider, viewModelScope)

        displayMode = preferencesRepository.getDisplayModeFor(serialNumber)
        isShowingGraph = preferencesRepository.getIsShowingGraphFor(serialNumber)
        isPhotoMaximized = preferencesRepository.getIsPhotoMaximizedFor(serialNumber)

        val initialDeviceCardState = DeviceCardState(
            serialNumber = serialNumber,
            temperatureUnits = getUnits(),
            displayMode = this.displayMode,
            showGraph = this.isShowingGraph,
            showTenths = getShowTenths(),
            image = preferencesRepository.getImageLocationFor(serialNumber),
            isPhotoMaximized = isPhotoMaximized,
            cookState = cookDelegate.state.value
        )

        _state = MutableStateFlow(initialDeviceCardState)

        // Sync name
        nameState = mutableStateOf(devices.getNameFor(serialNumber))

        // This collector lives for the whole viewModelScope and is not tied to resume and pause,
        // so cookState keeps following the delegate even while the view is paused.
        viewModelScope.launch {
            cookDelegate.state.collect {
                _state.value = _state.value.copy(
                    cookState = it
                )
            }
        }

        // Graph sensors are not part of the initial state and are filled in by this coroutine
        // after init. Until it runs, graphSensors keeps the value DeviceCardState gives it when it
        // is not passed.
        viewModelScope.launch {
            updateViewState (
                graphSensorMode = getGraphSensors(),
            )
        }
    }

    /**
     * The early return means an unchanged mode neither writes the preference nor emits a new
     * state.
     */
    private fun setDisplayMode(value: DeviceCardState.DisplayMode) {
        if (displayMode == value) return
        displayMode = value
        preferencesRepository.setDisplayModeFor(serialNumber, displayMode)

        Log.i(LOG_TAG, "Setting display mode: $value")

        _state.value = _state.value.copy(
            displayMode = this@DeviceCardViewModel.displayMode
        )
    }

    /**
     * This only updates the cache and the preference, and onToggleShowGraphClicked then pushes
     * showGraph into the state.
     */
    private fun setShowingGraph(value: Boolean) {
        if (isShowingGraph == value) return
        isShowingGraph = value
        preferencesRepository.setIsShowingGraphFor(serialNumber, value)
    }

    /**
     * Unlike the other two setters, this one has no equality check, so every call writes the
     * preference.
     */
    private fun setPhotoMaximized(value: Boolean) {
        isPhotoMaximized = value
        preferencesRepository.setIsPhotoMaximizedFor(serialNumber, value)
    }

    /**
     * The setter changes only the Compose state, and the value is persisted through commitName.
     */
    override var name: String
        get() = nameState.value
        set(value) {
            nameState.value = value
        }

    override val stateFlow: StateFlow<DeviceCardState>
        get() = _state.asStateFlow()

    override fun displayDropdownMenu() {
        _state.value = _state.value.copy(
            headerState = _state.value.headerState.copy(menuExpanded = true)
        )
    }

    override fun dismissDropdownMenu() {
        _state.value = _state.value.copy(
            headerState = _state.value.headerState.copy(menuExpanded = false)
        )
    }

    /**
     * After the toggle, the current probe data value is reapplied because updateViewState reads
     * units from the preferences flow. If the data flow or its value is null, the displayed units
     * wait for the next emission.
     */
    override fun toggleTemperatureUnits() {
        devices.toggleTemperatureSetting(serialNumber)
        devices.probeDataStateFlow(serialNumber)?.value?.let { updateViewState(it) }
    }

    override fun onModeSelected(mode: DeviceCardState.DisplayMode) {
        setDisplayMode(mode)
    }

    override fun onShowTenthsToggled() {
        devices.toggleShowTenths(serialNumber)
        devices.probeDataStateFlow(serialNumber)?.value?.let { updateViewState(it) }
    }

    /**
     * Nothing is shared when the probe state or its sessionInfo is null.
     */
    override fun onExportCSV() {
        viewModelScope.launch {
            devices.getProbeState(serialNumber)?.sessionInfo?.also {
                devices.shareSessionData(serialNumber, it.sessionID)
            }
        }
    }

    override fun onToggleShowGraphClicked(show: Boolean) {
        setShowingGraph(show)
        _state.value = _state.value.copy(
            showGraph = show,
        )
    }

    /**
     * After storing the flag, the full GraphSensors is reloaded from preferences rather than
     * patched locally, so the state matches what was persisted.
     */
    override fun onToggleSensorGraphed(sensor: SensorRole, graphed: Boolean) {
        // Store the preference on the IO dispatcher
        viewModelScope.launch(Dispatchers.IO) {
            preferencesRepository.setSensorIsGraphed(
                serialNumber,
                sensor,
                graphed
            )
            updateViewState(
                graphSensorMode = getGraphSensors()
            )
        }
    }

    /**
     * Only the height is replaced, and the other PlotMeasuredState fields such as yAxisYOffset are
     * kept.
     */
    override fun onPlotMeasured(plotHeight: Float) {
        updateViewState(
            _state.value.plotMeasuredState.copy( height = plotHeight )
        )
    }

    /**
     * This replaces the whole scrub state with a disabled one in ScrubMode.All, dropping any
     * scrubbed position and values.
     */
    override fun onScrubDismissed() {
        updateViewState(
            ScrubState.genDisabled(
                scrubMode = ScrubMode.All
            )
        )
    }

    /**
     * The copy keeps any ScrubState fields, such as its mode, that ScrubPlotState does not carry.
     */
    override fun onScrubPlot(scrubPlotState: ScrubPlotState) {
        updateViewState(
            _state.value.scrubState.copy(
                scrubbedSensors = scrubPlotState.scrubbedSensors,
                scrubX = scrubPlotState.scrubX,
                scrubDateString = scrubPlotState.scrubDateString,
                plotYAxisLength = scrubPlotState.plotYAxisLength,
                scrubDataPoint = scrubPlotState.scrubDataPoint,
                virtualSensors = scrubPlotState.virtualSensors,
                predictionState = scrubPlotState.predictionState
            )
        )
    }

    override fun onPlotYAxisYOffsetChanged(yAxisYOffset: Float) {
        updateViewState(
            _state.value.plotMeasuredState.copy( yAxisYOffset = yAxisYOffset  )
        )
    }

    /**
     * Clearing the flag here holds while the overheat status is steady. For example, with
     * isOverheated true and new data still overheating, updateViewState computes false for both
     * justBeganOverheating and continuingOverheating, so the alarm stays off.
     */
    override fun onStopOverheatedAlarmClicked() {
        _state.value = _state.value.copy(
            isOverheatedAlarming = false
        )
        devices.stopOverheatedAlarm(serialNumber)
    }

    override fun onNavigateToFoodSafeClick() {
        cookDelegate.onNavigateToFoodSafeClick()
    }

    override fun onNavigateToDeviceDetailsClicked() {
        navigationController.navigateToDeviceDetailsScreen(serialNumber)
    }

    override fun onSetPredictionClick() {
        cookDelegate.onSetPredictionClick()
    }

    override fun onStopRemoveFromHeatAlarmClick() {
        cookDelegate.onStopRemoveFromHeatAlarmClick()
    }

    override fun onClearPredictionClick() {
        cookDelegate.onClearPredictionClick()
    }

    override fun onToggleShowCookProgressDetails() {
        cookDelegate.onToggleShowCookProgressDetails()
    }

    /**
     * An empty name falls back to the serial number before it is stored, so clearing the field
     * restores the serial as the name.
     */
    override fun commitName() {
        name = name.ifEmpty { serialNumber }
        devices.setNameFor(serialNumber, name)
    }

    override fun onDisplayPhotoMenu(show: Boolean) {
        val headerState = _state.value.headerState.copy(photoMenuExpanded = show)
        _state.value = _state.value.copy(headerState = headerState)
    }

    /**
     * The callback runs once a photo is chosen. It stores the uri, maximizes the photo and pushes
     * both values into the state.
     */
    override fun onAddPhoto(fromGallery: Boolean) {
        photoManager.getPhoto(fromGallery) { uri ->
            preferencesRepository.setImageLocationFor(serialNumber, uri)
            setPhotoMaximized(true)
            _state.value = _state.value.copy(
                image = uri,
                isPhotoMaximized = this.isPhotoMaximized,
            )
        }
    }

    override fun onDisplayPhotoContextMenu(show: Boolean) {
        val photoState = _state.value.photoState.copy(isContextMenuExpanded = show)
        _state.value = _state.value.copy(
            photoState = photoState
        )
    }

    override fun onSetPhotoMaximized(maximized: Boolean) {
        setPhotoMaximized(maximized)
        _state.value = _state.value.copy(
            isPhotoMaximized = this.isPhotoMaximized
        )
    }

    /**
     * This clears only the image, and isPhotoMaximized keeps its last value.
     */
    override fun onRemovePhoto() {
        preferencesRepository.setImageLocationFor(serialNumber, null)
        _state.value = _state.value.copy(
            image = null
        )
    }

    /**
     * The probe collectors are restarted before the preference observer and the cook delegate are
     * started. resetProbeJobs cancels any earlier probe jobs first.
     */
    override fun onViewResumed() {
        resetProbeJobs()
        spawnObservingPreferencesJob()
        cookDelegate.start()
    }

    override fun onViewPaused() {
        killProbeJobs()
        killObservingPreferencesJob()
        cookDelegate.stop()
    }

    /**
     * Setting the flag tells the plot, through shouldPlotResetLogCollectionJobs, that collection
     * restarted.
     */
    private fun resetProbeJobs() {
        _shouldPlotResetLogCollectionJobs = true

        killProbeJobs()

        probeDataJob = viewModelScope.launch {
            // When the repository returns no flow for this serial, the job finishes at once and no
            // probe data reaches the state.
            devices.probeDataStateFlow(serialNumber)?.collect {
                updateViewState(it)
            }
        }

        uploadStateJob = viewModelScope.launch {
            devices.probeUploadStateFlow(serialNumber)?.collect {
                // update applies the copy to whatever value is current, which changes the log
                // transfer percent and the upload debug state.
                _state.update { value ->
                    value.copy(
                        headerState = value.headerState.copy(logTransferPercent = it.logUploadPercent),
                        debugState = _state.value.debugState.updateFromUploadState(it)
                    )
                }
            }
        }
    }

    private fun killProbeJobs() {
        probeDataJob?.cancel()
        probeDataJob = null
        uploadStateJob?.cancel()
        uploadStateJob = null
    }

    private fun spawnObservingPreferencesJob() {
        preferencesJob = viewModelScope.launch {
            // Each preference emission reapplies the current probe data, because units and
            // showTenths are read from preferences inside updateViewState.
            devices.probePreferencesStateFlow(serialNumber).collect { prefsData ->
                // Refresh data state with updated preferences by reading the data state
                devices.probeDataStateFlow(serialNumber)?.value?.let {
                    updateViewState(it)
                }

                // Sync name changes
                val incomingName = prefsData.name ?: return@collect
                if (incomingName != name) {
                    name = incomingName
                    commitName()
                }
            }
        }
    }

    private fun killObservingPreferencesJob() {
        preferencesJob?.cancel()
        preferencesJob = null
    }

    private fun updateViewState(graphSensorMode: GraphSensors) {
        _state.value = _state.value.copy(
            graphSensors = graphSensorMode,
        )
    }

    /**
     * Rebuilds every probe-derived field in one copy and keeps the plot, scrub, photo and cook
     * fields as they are.
     */
    private fun updateViewState(probeData: ProbeData) {
        // This is true whenever the reported overheating differs from the stored flag, in either
        // direction. For example, stored true and reported false gives true, and the alarm flag is
        // then set.
        val justBeganOverheating = _state.value.isOverheated != probeData.probeState.isOverheating
        val continuingOverheating = _state.value.isOverheatedAlarming

        val shouldSetOverheatShouldBeAlarmingTrue = justBeganOverheating || continuingOverheating

        // Units come from the preferences flow on each call, not from the current state.
        val prefs = devices.probePreferencesStateFlow(serialNumber)
        val units = prefs.value.units

        // predictionState is set only while the data source is connected, and a null prediction
        // then shows as COOKING. A disconnected source gives null.
        _state.value = _state.value.copy(
            temperatureUnits = units,
            dataStale = probeData.probeState.statusNotificationsStale,
            isInCloudViewMode = probeData.producer == ProbeData.DataProducer.Cloud,
            isProbeInserted = probeData.probeState.predictionState.isProbeInserted(),
            isOverheated = probeData.probeState.isOverheating,
            isOverheatedAlarming = shouldSetOverheatShouldBeAlarmingTrue,
            showTenths = getShowTenths(),
            headerState = _state.value.headerState.copy(
                lowBattery = probeData.probeState.batteryStatus != ProbeBatteryStatus.OK,
                uploadState = probeData.probeState.uploadState,
                dataSource = probeData.dataSource,
                predictionState = if (probeData.dataSource.isConnected)
                                    probeData.probeState.predictionState ?: ProbePredictionState.COOKING
                                    else null,

            ),
            sensorDisplayState = _state.value.sensorDisplayState.copy(
                temperaturesForRoles = probeData.probeState.temperaturesForRolesFromData(
                    units = units
                ),
                virtualSensors = probeData.probeState.virtualSensors
            ),
            debugState = _state.value.debugState.updateFromProbeData(probeData, units)
        )
    }

    private fun updateViewState(plotMeasuredState: PlotMeasuredState) {
        _state.value = _state.value.copy(
            plotMeasuredState = plotMeasuredState
        )
    }

    private fun updateViewState(scrubState: ScrubState) {
        _state.value = _state.value.copy(
            scrubState = scrubState
        )
    }

    /**
     * This is a read-and-clear, so it returns true at most once after each resetProbeJobs. For
     * example, a resume followed by two calls returns true and then false.
     */
    override fun shouldPlotResetLogCollectionJobs(): Boolean {
        val ret = _shouldPlotResetLogCollectionJobs
        _shouldPlotResetLogCollectionJobs = false
        return ret
    }

    private fun getShowTenths(): Boolean {
        return devices.probePreferencesStateFlow(serialNumber).value.showTenths
    }

    private fun getGraphSensors(): GraphSensors {
        return preferencesRepository.getGraphSensors(serialNumber)
    }

    private fun getUnits(): TemperatureUnits {
        return devices.probePreferencesStateFlow(serialNumber).value.units
    }

    companion object {

        /**
         * Adapts the assisted Factory to ViewModelProvider.Factory so the per-card arguments reach
         * the constructor.
         */
        fun provideFactory(
            assistedFactory: Factory,
            serialNumber: String,
            timeProvider: TimeProvider,
            photoManager: PhotoManager
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // require throws IllegalArgumentException for any class that DeviceCardViewModel
                // cannot be assigned to, which guards the unchecked cast below.
                require(modelClass.isAssignableFrom(DeviceCardViewModel::class.java)) {
                    "Unknown ViewModel class"
                }
                return assistedFactory.create(
                    serialNumber = serialNumber,
                    timeProvider = timeProvider,
                    photoManager = photoManager
                ) as T
            }
        }

        /**
         * Returns one label per DisplayMode entry in declaration order. For example, an entry
         * named X gives "X Temps".
         */
        fun getModeText(): List<String> {
            return DeviceCardState.DisplayMode.entries.map { "$it Temps" };
        }
    }

    /**
     * Dagger generates the implementation, combining these three runtime arguments with the
     * injected dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            serialNumber: String,
            timeProvider: TimeProvider,
            photoManager: PhotoManager
        ): DeviceCardViewModel
    }
}
