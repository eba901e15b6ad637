package inc.combustion.app.screens.devices

import android.util.Log

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import inc.combustion.app.LOG_TAG
import inc.combustion.app.isHeatStarted
import inc.combustion.app.isPredictionComplete
import inc.combustion.app.isPredictionRunning
import inc.combustion.app.millisRoundedDownToSeconds
import inc.combustion.app.toGregorianCalendar
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.ProbeData
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.utils.RecomputableLazy
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus
import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Timer
import java.util.TimerTask

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * Delegate for managing state interactions with a cooking progress display.
 *
 * @param serialNumber Probe or node serial number associated with this instance
 */

class CookDelegate @AssistedInject constructor(
    @Assisted internal val serialNumber: String,
    @Assisted private val timeProvider: TimeProvider,
    @Assisted private val coroutineScope: CoroutineScope,
    internal val devices: DevicesRepository,
    private val navigationController: NavigationController,
    private val preferencesRepository: PreferencesRepository,
    userSyncManager: UserSyncManager
) {

    /** Time when the cook process is complete */
    private var cookCompleteTime: Long? = null
        set(value) {
            // There is no equality check here, so every assignment, including null, recomputes
            // readyAt.
            progressDetails =
                progressDetails.copy(completionTime = readySince(value, timeProvider.is24HourFormat()))
            Log.i(LOG_TAG, "Cook complete time set to $value")
            field = value
        }

    /** Time when heating started */
    private var startTime: Long? = null
        set(value) {
            // updateState assigns startTime on every telemetry update. Returning early skips
            // reformatting and logging when the value has not changed.
            if (value == field) return
            progressDetails = progressDetails.copy(
                startedAt = value?.let {
                    formatAsDateLeadingZerosHhMm(it, timeProvider.is24HourFormat())
                }
            )
            Log.i(LOG_TAG, "Setting start time to $value (was $field)")
            field = value
        }

    /** Job monitor for changes in temperature units */
    private var updateForUnitsChangedJob: Job? = null

    /** Job monitor for changes in relevant probe telemetry */
    private var updateFromSensorJob: Job? = null

    /** Timer task for scheduled updates of relative time values */
    private var updateProgressTask: TimerTask? = null

    /** Calculator for heat start times based on logged probe data */
    private val heatStartCalculator = HeatStartCalculator()

    /** State flow for exposing current cook progress state */
    private val _state = MutableStateFlow(CookState())
    val state = _state.asStateFlow()

    /** Timer for scheduled updates of relative time values */
    private var updateProgressTimer: Timer? = null

    /** Lazy delegate for observing probe data from the repository with recomputation support */
    private val probeDataDelegate by lazy {
        RecomputableLazy {
            devices.probeDataStateFlow(serialNumber)
        }
    }

    /** State flow for current probe data, or null if no data is available */
    private val probeData by probeDataDelegate

    /** State flow for current probe temperature units setting */
    private val probeTempUnits by lazy {
        val stateFlow = devices.probePreferencesStateFlow(serialNumber = serialNumber)
        // Sharing starts eagerly with the current units as the initial value, so currentUnits is
        // valid before any collector subscribes.
        stateFlow.map { it.units }
            .stateIn(coroutineScope, SharingStarted.Eagerly, stateFlow.value.units)
    }

    /** Progress details last published by the periodic progress update */
    private var progressDetailsBuffered = CookState.PredictionContent.PredictionProgressDetails()

    /** Current progress details for the cook operation */
    private var progressDetails = CookState.PredictionContent.PredictionProgressDetails()

    /** Current status of the remove-from-heat alarm feature */
    private var removeFromHeatAlarmStatus = CookState.PredictionContent.RemoveFromHeatAlarmStatus.INACTIVE
        set(value) {
            // Setting the status also publishes it to the UI state.
            _state.value = _state.value.copy(removeFromHeatAlarmStatus = value)
            field = value
        }

    /** User preference for whether cook details are expanded in the UI */
    private var isShowingCookProgressDetails =
        preferencesRepository.getIsShowingCookProgressDetailsFor(thermometerSerial = serialNumber)
    /** User-specific flag indicating if the food safe usage disclaimer has been acknowledged */
    private var isFoodSafeDisclaimerAcknowledged =
        userSyncManager.isFoodSafeDisclaimerAcknowledged()

    /**
     * Factory interface for creating CookDelegate instances with dependency injection.
     */
    @AssistedFactory
    interface CookDelegateFactory {
        /**
         * Creates a CookDelegate instance for a specific probe.
         *
         * @param serialNumber Probe or node serial number
         * @param timeProvider Provider for time-related operations
         * @param coroutineScope Scope for lifecycle-dependent coroutines
         */
        fun create(
            serialNumber: String,
            timeProvider: TimeProvider,
            coroutineScope: CoroutineScope
        ): CookDelegate
    }

    init {
        // The callback is registered only while the disclaimer is unacknowledged. Acknowledging it
        // refreshes the food safe description from the latest data.
        if (!isFoodSafeDisclaimerAcknowledged) {
            // Refresh state once the disclaimer is acknowledged
            userSyncManager.setIsFoodSafeDisclaimerAcknowledgedUpdateCallback {
                Log.i(LOG_TAG, "Food safe disclaimer acknowledged")
                isFoodSafeDisclaimerAcknowledged = true
                forceUpdateState()
            }
        }
    }


    /**
     * Check if user can perform prediction/food safe operations for this probe.
     * Cloud probes are view-only.
     */
    private val canPerformProbeOperations: Boolean
        get() = devices.probeDataStateFlow(serialNumber)?.value?.dataSource == DataSource.Bluetooth

    /**
     * Gets the current prediction state from the UI state.
     */
    private val currentPredictionState
        get() = _state.value.predictionState

    /**
     * Calculates the current elapsed cooking time relative to the start time.
     */
    private val currentElapsedTime
        get() = startTime?.let { elapsedTime(it, timeProvider.getCurrentTime()) }

    /**
     * Whether the remove-from-heat alarm feature is enabled.
     */
    private val isRemoveFromHeatAlarmEnabled
        get() = preferencesRepository.shouldPlaySounds()

    private val currentUnits
        get() = probeTempUnits.value

    /**
     * Starts monitoring for changes in probe data and temperature units, and begins periodic
     * updates of relative time values.
     */
    fun start() {
        // With no flow for this serial number, no sensor job is started. Unit changes and the
        // timer still run.
        probeData?.let {
            updateFromSensorJob = coroutineScope.launch {
                it.collect { data ->
                    data?.let { updateState(it) }
                }
            }
        }

        updateForUnitsChangedJob = coroutineScope.launch {
            // A StateFlow replays its current value to a new collector, so this also forces one
            // update as soon as start runs.
            probeTempUnits.collect { forceUpdateState() }
        }

        updateProgressTask = object : TimerTask() {
            override fun run() {
                updateProgress()
            }
        }.also {
            // A zero delay runs the first update at once, then every 1000 ms on the Timer's own
            // thread, not in coroutineScope. A new TimerTask is made on each start because a
            // cancelled TimerTask cannot be scheduled again.
            updateProgressTimer?.cancel()
            updateProgressTimer = Timer().apply { schedule(it, 0L, 1000L) }
        }
    }

    /**
     * Stops monitoring for changes and cancels periodic updates.
     */
    fun stop() {
        updateFromSensorJob?.cancel()
        updateFromSensorJob = null

        updateForUnitsChangedJob?.cancel()
        updateForUnitsChangedJob = null

        updateProgressTask?.cancel()
        updateProgressTask = null
        updateProgressTimer?.cancel()

        // Resetting the lazy makes the next start query the repository again. This can pick up a
        // flow for this serial number that did not exist before.
        probeDataDelegate.reset()
    }

    /**
     * Forces a state update based on the most recent probe data.
     */
    internal fun forceUpdateState() {
        probeData?.value?.let { updateState(it) }
    }

    /**
     * Gets a description of the food safe status for display purposes.
     *
     * @param probeData Current probe data
     * @return Food safe description for the probe's current status
     */
    private fun getFoodSafeDescription(probeData: ProbeData): FoodSafeDescription {
        val probe: Probe? = probeData.probeState

        // With no probe state, the default product is used, with NotSafe status and a log
        // reduction of 0.0.
        val product = probe?.foodSafeData ?: FoodSafeData.DEFAULT
        val state = probe?.foodSafeStatus?.state ?: FoodSafeStatus.State.NotSafe
        val safeLog = probe?.foodSafeStatus?.logReduction ?: 0.0

        return FoodSafeDescription.fromFoodSafeStatus(
            state = state,
            product = FoodSafeProduct.fromFoodSafeData(
                product,
                devices.probePreferencesStateFlow(serialNumber).value.units
            ),
            logReduction = safeLog
        )
    }

    /**
     * Formats the time of day when cooking completed.
     */
    private fun readySince(
        cookCompleteTime: Long?,
        is24HourFormat: Boolean
    ): CookState.PredictionContent.AbsoluteTime {
        return if (cookCompleteTime != null) {
            formatLeadingZerosHhMm(
                value = GregorianCalendar().apply {
                    timeInMillis = cookCompleteTime
                },
                is24HourFormat = is24HourFormat
            )
        } else {
            CookState.PredictionContent.AbsoluteTime()
        }
    }

    /**
     * Formats the estimated time when the cook will be complete based on the remaining time.
     */
    private fun readyAt(
        time: Long?,
        secondsRemaining: UInt?,
        is24HourFormat: Boolean
    ): CookState.PredictionContent.AbsoluteTime {
        return if (time != null && secondsRemaining != null) {
            formatLeadingZerosHhMm(
                value = GregorianCalendar().apply {
                    timeInMillis = time
                }.apply {
                    // This is the wall-clock time when the remaining seconds run out. For example,
                    // 10:58:30 plus 150 seconds is shown as 11:01.
                    add(Calendar.SECOND, secondsRemaining.toInt())
                },
                is24HourFormat = is24HourFormat
            )
        } else CookState.PredictionContent.AbsoluteTime()
    }

    /**
     * Formats how long the cooking is continuing since completion.
     */
    private fun readyFor(cookCompleteTime: Long?): CookState.PredictionContent.RelativeTime {
        return if (cookCompleteTime != null) {
            formatAsDurationLeadingZeros(
                timeProvider.getCurrentTime() - cookCompleteTime
            )
        } else {
            CookState.PredictionContent.RelativeTime()
        }
    }

    /**
     * Formats how much cooking is remaining.
     */
    private fun readyIn(secondsRemaining: UInt?): CookState.PredictionContent.RelativeTime {
        return if (secondsRemaining != null) {
            // The product is computed in UInt before widening. It holds for up to 4,294,967
            // seconds. For example, 90 seconds becomes 90,000 ms, shown as "01:30".
            formatAsDurationLeadingZeros((secondsRemaining * 1_000u).toLong())
        } else {
            CookState.PredictionContent.RelativeTime()
        }
    }



    /**
     * Updates the cook state based on the last probe temperature telemetry.
     *
     * @param probeData Current probe data including state and temperature readings
     */
    @Synchronized
    internal fun updateState(probeData: ProbeData) {
        // Capture the previous state before building the new one, because
        // predictionViewStateFromData reads currentPredictionState and can reassign
        // progressDetails.
        val prevState = currentPredictionState
        val predictionViewState = predictionViewStateFromData(probeData)
        val units = currentUnits

        // Reset progress state when the prediction state type changes
        if (prevState.type != predictionViewState.type) {
            // Progress details and timestamps are reset only when the display type changes.
            // Updates within the same type keep what has built up.
            when (predictionViewState.type) {
                PredictionState.Type.SetPredictionButton -> {
                    progressDetails = CookState.PredictionContent.PredictionProgressDetails()
                    progressDetailsBuffered = CookState.PredictionContent.PredictionProgressDetails()
                    // The heat start calculator is reset only when returning to the set-prediction
                    // button. Entering PredictionBar keeps it, so the start time is found again
                    // from the logs on the next line.
                    heatStartCalculator.reset()
                    startTime = null
                    cookCompleteTime = null
                }

                PredictionState.Type.CookComplete -> {
                    // This runs only when the type changes into CookComplete, so the completion
                    // time is stamped once per transition, not on every telemetry update.
                    probeData.probeState.setCookCompleteTime()
                }

                PredictionState.Type.PredictionBar -> {
                    progressDetails = CookState.PredictionContent.PredictionProgressDetails()
                    progressDetailsBuffered = CookState.PredictionContent.PredictionProgressDetails()
                    startTime = null
                    cookCompleteTime = null
                }

                else -> {}
            }
        }

        // Logs are passed in full on every update. The calculator scans only the records after its
        // last checked index.
        heatStartCalculator.update(devices.getAllLogs(serialNumber))

        // Update start time from heat start calculator
        startTime = heatStartCalculator.heatStartTimestamp?.millisRoundedDownToSeconds()

        _state.value = _state.value.copy(
            predictionState = predictionViewState,
            isOverheated = probeData.probeState.isOverheating,
            foodSafeDescription = getFoodSafeDescription(probeData),
            temperatureUnits = units
        )
    }

    /**
     * Updates the cook complete time based on prediction state.
     *
     * Sets the time when a prediction completes and activates the remove-from-heat alarm
     * if it is enabled in settings.
     */
    private fun Probe.setCookCompleteTime() {
        val isPredictionComplete = this.isPredictionComplete
        // The first completion time is kept on later calls. It is cleared only when the prediction
        // is no longer complete.
        if (cookCompleteTime == null && isPredictionComplete) {
            cookCompleteTime = timeProvider.getCurrentTime()

            // The alarm status is taken from the sound preference at the moment of completion.
            // Changing the preference later does not change it.
            removeFromHeatAlarmStatus =
                if (isRemoveFromHeatAlarmEnabled) {
                    CookState.PredictionContent.RemoveFromHeatAlarmStatus.ACTIVE
                } else {
                    CookState.PredictionContent.RemoveFromHeatAlarmStatus.DISABLED_IN_SETTINGS
                }

            Log.i(this@CookDelegate.LOG_TAG, "Setting cook complete time to $cookCompleteTime")
        } else if (cookCompleteTime != null && !isPredictionComplete) {
            // The prediction is no longer complete, so reset the cook complete time.
            cookCompleteTime = null
            Log.i(this@CookDelegate.LOG_TAG, "Resetting cook complete time")
        }
    }

    /**
     * Creates a prediction view state object from probe data.
     *
     * @param probe Latest probe data
     */
    private fun predictionViewStateFromData(probe: ProbeData): PredictionState {
        // If this probe is not part of the linked probe set, show the not linked state
        val linkedProbes = devices.linkedProbes
        // A null linked set means no filtering, and every probe is shown.
        if (linkedProbes != null && !linkedProbes.contains(probe.serialNumber)) {
            return PredictionState(type = PredictionState.Type.NotLinked)
        }

        // If the data is stale, show the not connected state
        if (probe.probeState.statusNotificationsStale) {
            return PredictionState(type = PredictionState.Type.NotConnected)
        }

        return when (probe.probeState.predictionMode) {
            ProbePredictionMode.NONE,
            null -> {
                // If no prediction mode, return the default state
                PredictionState()
            }

            else -> {
                val setPointTemp = probe.probeState.setPointTemperatureCelsius
                val units = devices.probePreferencesStateFlow(serialNumber).value.units

                when (getPredictionDisplayMode(probe.probeState)) {
                    PredictionDisplayMode.NotPredicting -> {
                        progressDetails = CookState.PredictionContent.PredictionProgressDetails()
                        // Copying the current state changes only the type, so the other fields
                        // keep their last published values.
                        currentPredictionState.copy(
                            type = PredictionState.Type.SetPredictionButton
                        )
                    }

                    PredictionDisplayMode.NotStarted -> {
                        PredictionState(
                            type = PredictionState.Type.PredictionBar,
                            progressDetails = progressDetails,
                            setPointTemperatureCelsius = setPointTemp,
                            temperatureUnits = units
                        )
                    }

                    PredictionDisplayMode.CookComplete -> {
                        // Progress is pinned to 100 once the cook is complete, whatever percentage
                        // the probe last reported.
                        progressDetails = progressDetails.copy(percentComplete = 100.0)
                        PredictionState(
                            type = PredictionState.Type.CookComplete,
                            progressDetails = progressDetails,
                            setPointTemperatureCelsius = setPointTemp,
                            temperatureUnits = units
                        )
                    }

                    PredictionDisplayMode.ReadyIn -> {
                        progressDetails =
                            progressDetails.copy(
                                completionTime = readyAt(
                                    time = timeProvider.getCurrentTime(),
                                    secondsRemaining = probe.probeState.predictionSeconds,
                                    is24HourFormat = timeProvider.is24HourFormat()
                                ),
                                completionTimeOffset = readyIn(probe.probeState.predictionSeconds),
                                percentComplete = probe.probeState.predictionPercent
                            )
                        // ReadyIn publishes the snapshot taken by the last timer tick, not the
                        // details just computed. New readyAt and readyIn values appear at the next
                        // tick, at most about one second later.
                        PredictionState(
                            type = PredictionState.Type.PredictionBar,
                            progressDetails = progressDetailsBuffered,
                            setPointTemperatureCelsius = setPointTemp,
                            temperatureUnits = units
                        )
                    }

                    PredictionDisplayMode.Progress -> {
                        progressDetails =
                            progressDetails.copy(percentComplete = probe.probeState.predictionPercent)
                        PredictionState(
                            type = PredictionState.Type.PredictionBar,
                            progressDetails = progressDetails,
                            setPointTemperatureCelsius = setPointTemp,
                            temperatureUnits = units
                        )
                    }
                }

            }
        }
    }

    /**
     * Periodically updates elapsed and ready time durations to show current values.
     */
    @Synchronized
    fun updateProgress() {

        progressDetails = progressDetails.copy(
            elapsed = currentElapsedTime
        )

        // Once the cook is complete, readyIn shows the time since completion instead of the time
        // remaining.
        cookCompleteTime?.let {
            progressDetails = progressDetails.copy(
                completionTimeOffset = readyFor(it)
            )
        }

        // This snapshot is what ReadyIn publishes between ticks.
        progressDetailsBuffered = progressDetails


        _state.value = _state.value.copy(
            predictionState = currentPredictionState.copy(progressDetails = progressDetails)
        )

    }

    /**
     * Navigates to the food safe configuration screen.
     */
    fun onNavigateToFoodSafeClick() {
        // If this is a cloud probe, show view-only dialog
        if (canPerformProbeOperations) {
            navigationController.navigateToFoodSafeScreen(serialNumber)
        } else {
            showViewOnlyDialog()
        }
    }

    /**
     * Navigates to the set prediction screen for configuring a new cook.
     */
    fun onSetPredictionClick() {
        // If this is a cloud probe, show view-only dialog
        if (canPerformProbeOperations) {
            navigationController.navigateToSetPredictionScreen(serialNumber)
        } else {
            showViewOnlyDialog()
        }
    }

    /**
     * Stops the remove-from-heat alarm when the user clicks the silence button.
     */
    fun onStopRemoveFromHeatAlarmClick() {
        // SILENCED is published before the device call and does not depend on its result.
        removeFromHeatAlarmStatus =
            CookState.PredictionContent.RemoveFromHeatAlarmStatus.SILENCED
        devices.stopRemoveFromHeatAlarm(serialNumber)
    }

    /**
     * Clears the current prediction when the user requests to cancel.
     */
    fun onClearPredictionClick() {
        // If this is a cloud probe, show view-only dialog
        if (canPerformProbeOperations) {
            // The callback receives true when the prediction was cancelled.
            devices.cancelPrediction(serialNumber) {
                // Progress is reset only when the cancel succeeded. The new details are published
                // by the next timer tick or telemetry update.
                if (it) {
                    preferencesRepository.incrementReviewCount()
                    // Reset prediction progress details
                    progressDetails = CookState.PredictionContent.PredictionProgressDetails()
                }
            }
        } else {
            showViewOnlyDialog()
        }
    }

    /**
     * Toggles visibility of detailed cook information.
     */
    fun onToggleShowCookProgressDetails() {
        // The preference is stored per serial number before the new value is published.
        isShowingCookProgressDetails = !isShowingCookProgressDetails
        preferencesRepository.setIsShowingCookProgressDetailsFor(
            thermometerSerial = serialNumber,
            isShowingCookProgressDetails
        )
        _state.value = _state.value.copy(
            isShowingCookProgressDetails = isShowingCookProgressDetails
        )
    }

    /**
     * Calculates the elapsed time between a start time and the current time.
     *
     * @param startTime Epoch millis of the start time
     * @param currentTime Epoch millis of the current time
     * @return Formatted relative time from the start to current time
     */
    private fun elapsedTime(
        startTime: Long?,
        currentTime: Long?
    ): CookState.PredictionContent.RelativeTime {
        return if (startTime != null && currentTime != null) {
            formatAsDurationLeadingZeros(currentTime - startTime)
        } else {
            CookState.PredictionContent.RelativeTime()
        }
    }

    /**
     * Show dialog indicating that view only cloud probes cannot set targets.
     */
    private fun showViewOnlyDialog() {
        // update makes the change atomically. The dialog's OK action clears it the same way.
        _state.update {
            it.copy(
                dialogConfiguration = DialogConfiguration(
                    title = "MeatNet Cloud is View Only",
                    message = "Predictions/USDA Settings are not editable in Cloud Mode v1.",
                    onConfirmRequest = DialogConfiguration.DialogRequest(
                        text = "OK",
                        onClick = {
                            _state.update { state ->
                                state.copy(
                                    dialogConfiguration = null
                                )
                            }
                        }
                    )
                )
            )
        }
    }


    private fun formatAsDateLeadingZerosHhMm(
        millis: Long,
        is24HourFormat: Boolean
    ): CookState.PredictionContent.AbsoluteTime {
        val calendar: GregorianCalendar = millis.toGregorianCalendar()
        return formatLeadingZerosHhMm(calendar, is24HourFormat)
    }

    /**
     * Formats a date as HH:MM with optional AM/PM indicator.
     *
     * @param value Calendar date to format
     * @param is24HourFormat Whether to use 24-hour time format
     * @return Formatted time string and optional AM/PM indicator
     */
    private fun formatLeadingZerosHhMm(
        value: GregorianCalendar,
        is24HourFormat: Boolean
    ): CookState.PredictionContent.AbsoluteTime {
        val amPm = if (is24HourFormat) {
            null
        } else {
            if (value.get(Calendar.AM_PM) == Calendar.AM) {
                CookState.PredictionContent.AbsoluteTime.TimeOfDay.AM
            } else {
                CookState.PredictionContent.AbsoluteTime.TimeOfDay.PM
            }
        }

        val formatStr = if (is24HourFormat) {
            "%02d:%02d"
        } else {
            "%d:%02d"
        }

        val hour = if (is24HourFormat) {
            value.get(Calendar.HOUR_OF_DAY)
        } else {
            // Calendar.HOUR is 0 at noon and midnight, and this maps it to 12. For example, 13:05
            // becomes "1:05" PM, or "13:05" in 24-hour format.
            value.get(Calendar.HOUR).let {
                if (it == 0) 12 else it
            }
        }

        return CookState.PredictionContent.AbsoluteTime(
            value = formatStr.format(hour, value.get(Calendar.MINUTE)),
            timeOfDay = amPm,
        )
    }

    /**
     * Formats a time duration in milliseconds to MM:SS or HH:MM.
     *
     * @param millis Duration in milliseconds
     * @return Formatted string with units of minutes/seconds or hours/minutes
     */
    private fun formatAsDurationLeadingZeros(millis: Long): CookState.PredictionContent.RelativeTime {
        val duration = millis.toDuration(DurationUnit.MILLISECONDS)
        // Under one hour the result is MM:SS, otherwise HH:MM. For example, 125,000 ms gives
        // "02:05" and 3,725,000 ms gives "01:02". Hours are not capped, so 25 hours gives "25:00".
        val unit = if (duration.toDouble(DurationUnit.HOURS) < 1) {
            CookState.PredictionContent.RelativeTime.Units.MinutesSeconds
        } else {
            CookState.PredictionContent.RelativeTime.Units.HoursMinutes
        }
        val time = when (unit) {
            CookState.PredictionContent.RelativeTime.Units.HoursMinutes -> {
                val hours = duration.inWholeHours
                val minutes = duration.inWholeMinutes % 60
                "%02d:%02d".format(
                    hours,
                    minutes,
                )
            }

            CookState.PredictionContent.RelativeTime.Units.MinutesSeconds -> {
                val minutes = duration.inWholeMinutes % 60
                val seconds = duration.inWholeSeconds % 60
                "%02d:%02d".format(
                    minutes,
                    seconds,
                )
            }
        }
        return CookState.PredictionContent.RelativeTime(
            value = time,
            units = unit
        )
    }

    /**
     * Determine the current prediction mode from probe data.
     *
     * @return Current prediction display mode for the probe
     */
    private fun getPredictionDisplayMode(probe: Probe): PredictionDisplayMode {
        // A probe with no prediction state is treated as not predicting.
        val predictionState =
            probe.predictionState ?: return PredictionDisplayMode.NotPredicting

        // The order matters. A complete prediction is reported as CookComplete before its
        // PREDICTING or COOKING state is checked.
        return when {
            !probe.isPredictionRunning -> PredictionDisplayMode.NotPredicting
            probe.isPredictionComplete -> PredictionDisplayMode.CookComplete
            predictionState == ProbePredictionState.PREDICTING ->
                PredictionDisplayMode.ReadyIn

            predictionState == ProbePredictionState.COOKING -> PredictionDisplayMode.Progress
            else -> PredictionDisplayMode.NotStarted
        }
    }

    /**
     * Display modes for the prediction progress.
     */
    private enum class PredictionDisplayMode {
        NotPredicting,
        NotStarted,
        Progress,
        ReadyIn,
        CookComplete
    }

    /**
     * Calculator for determining heat start times based on logged prediction states.
     */
    private class HeatStartCalculator {
        /** The index of the last heat start event detected */
        private var lastHeatStartIndex: Int? = null

        /** The last index that has been checked for a heat start */
        private var lastHeatStartIndexChecked: Int? = null

        /** Current session ID being tracked */
        private var lastSessionId: UInt? = null

        /** Data point containing the last detected heat start */
        private var lastHeatStartDataPoint: LoggedProbeDataPoint? = null

        /**
         * Timestamp of the most recent heat start event, or null if not detected.
         */
        val heatStartTimestamp: GregorianCalendar?
            get() = lastHeatStartDataPoint?.timestamp?.time?.let {
                it.toGregorianCalendar()
            }

        /**
         * Resets the calculator state when tracking a new cooking session.
         */
        fun reset() {
            Log.i(LOG_TAG, "Resetting heat start calculator")
            lastHeatStartIndex = null
            lastHeatStartIndexChecked = null
            lastSessionId = null
            lastHeatStartDataPoint = null
        }

        /**
         * Updates heat start calculation based on recent logged readings.
         *
         * Detects transitions from non-heating to heating states in sequential readings.
         *
         * @param cookRecords Recent probe temperature and state data points
         */
        fun update(cookRecords: List<LoggedProbeDataPoint>?) {
            // A missing or empty log leaves the calculator unchanged.
            val records = cookRecords ?: return
            val lastRecord = records.lastOrNull() ?: return

            // A change of session ID discards all progress, because indices and the heat start
            // point from the old session do not apply to the new one.
            if (lastSessionId == null || lastSessionId != lastRecord.sessionId) {
                Log.i(
                    LOG_TAG,
                    "New session in heat start calculator ($lastSessionId -> ${lastRecord.sessionId})"
                )
                reset()
                lastSessionId = lastRecord.sessionId
            }

            // Resume at the last checked index, or else at the first record of the newest session.
            // For sessions [1, 1, 2, 2, 2] the last index not in session 2 is 1, so scanning
            // starts at 2. With only one session, indexOfLast gives -1 and the scan starts at 0.
            val lastIndex = lastHeatStartIndexChecked
                ?: records.indexOfLast { it.sessionId != lastRecord.sessionId } + 1

            // If we already checked up until the last index, there is nothing new to check.
            if (lastIndex == records.size - 1) return

            // Iterating through the records, find a point and successor point where the first is not heating and the
            // next is heating.
            for (i in lastIndex until records.size - 1) {
                val curr = records[i]
                val next = records[i + 1]

                // Stop at a gap in sequence numbers.
                if (curr.sequenceNumber + 1u != next.sequenceNumber) return

                // A heat start is a record whose prediction state has not started heating followed
                // by one that has. A later match replaces an earlier one, so the most recent heat
                // start in the session wins.
                if (!curr.predictionState.isHeatStarted() && next.predictionState.isHeatStarted()) {
                    lastHeatStartIndex = i + 1
                    lastHeatStartDataPoint = next

                    Log.i(
                        LOG_TAG,
                        "Heat start detected at $heatStartTimestamp (index $lastHeatStartIndex in session " +
                                "${lastHeatStartDataPoint?.sessionId})"
                    )
                }
                // Only the first index of a pair is stored, so the next update starts by checking
                // the last pair again.
                lastHeatStartIndexChecked = i
            }
        }
    }
}
