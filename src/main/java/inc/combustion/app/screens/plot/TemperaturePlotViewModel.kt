/*
 * Builds the time-series data behind one probe's temperature chart. There are eleven date-keyed
 * series, one per sensor role, filled from logged data points, and NaN samples pad sequence gaps,
 * session breaks and the stretch up to a prediction mark. In init, a watch on managed devices
 * calls resetProbeDataJob whenever this serial appears or disappears. That job can track the
 * current session id and collects upload state, and upload-state changes call refreshPlotData,
 * which clears the series, replots the stored logs and then streams live points. Each newer real
 * point advances latestVerifiedTime and recomputes the prediction mark, which adds or trims
 * trailing padding. The series, plotPointMetaMap and the three session timing fields are shared by
 * every path, and a fake-data switch swaps in the data sources.
 */
package inc.combustion.app.screens.plot

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.LOG_TAG
import inc.combustion.app.fromPhysicalSensors
import inc.combustion.app.isProbeInserted
import inc.combustion.app.samplePeriod
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.UploadState
import inc.combustion.app.data.cToF
import inc.combustion.app.data.fake.FakeProbeData
import inc.combustion.app.managers.ProbeSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.screens.devices.toSensorRole
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeVirtualSensors
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import java.util.EnumMap

class TemperaturePlotViewModel @AssistedInject constructor(
    @Assisted val serialNumber: String,
    @Assisted val sessionFilterMode: SessionFilterMode,
    private val devices : DevicesRepository,
    private val probeSyncManager : ProbeSyncManager,
    private val fakeProbeData: FakeProbeData,
    val uploadProgressThrottler: UploadProgressThrottler
) : ViewModel() {

    /**
     * Live log-flow job; startLogCollect launches only while this is null, so stopLogCollect must
     * null it as well as cancel it.
     */
    private var collectJob: Job? =  null
    /**
     * Only set in SessionFilterMode.CURRENT, where it feeds session-id changes to onNewSession.
     */
    private var filterCurrentSessionJob: Job? = null
    /**
     * Upload-state collector launched by collectProbeData; resetProbeDataJob cancels it before any
     * relaunch, so only one collector runs.
     */
    private var probeUploadJob: Job? = null

    /**
     * Roles chosen for display; only stored and exposed here, and never read by the plotting code.
     */
    private val _rolesGraphed = MutableStateFlow<Set<SensorRole>>(emptySet())
    val rolesGraphed = _rolesGraphed.asStateFlow()

    fun setRolesGraphed(roles: Set<SensorRole>) {
        _rolesGraphed.value = roles
    }

    private var plotUnits = TemperatureUnits.CELSIUS
    /**
     * Series hold values already converted to the chosen unit, so a change of unit must rebuild
     * every point; an unchanged unit returns early to skip that full rebuild.
     */
    fun setUnits(units: TemperatureUnits) {
        if(plotUnits == units) return

        plotUnits = units

        // Resetting latestVerifiedTime to epoch makes the replayed points count as newest again,
        // so the prediction mark is recomputed in the new unit.
        clearPrediction()
        refreshPlotData()
    }

    fun updatePlotHeight(height: Float) {
        _plotDimensionsState.value = plotDimensionsState.value.copy(height)
    }

    fun setScrubMode(mode: ScrubMode) {
        _scrubMode.value = mode
    }

    /**
     * Metadata is looked up by exact timestamp, so a date that is not a real plotted point passes
     * null for all three sensors.
     */
    fun getVirtualSensorsForDate(date: Date) : ProbeVirtualSensors {
        return ProbeVirtualSensors.fromPhysicalSensors(
            plotPointMetaMap[date]?.corePhysicalSensor,
            plotPointMetaMap[date]?.surfacePhysicalSensor,
            plotPointMetaMap[date]?.ambientPhysicalSensor
        )
    }

    /**
     * For a virtual role, collects every physical sensor that role mapped to across all plotted
     * real points. Surface uses mapNotNull because its sensor is null while the probe is not
     * inserted. An empty map gives an empty set, and a physical role simply returns itself.
     */
    fun getSessionPhysicalSensorsForScrubSensor(scrubSensor: SensorRole) : Set<SensorRole> {
        return if(scrubSensor.isVirtual()) {
            when (scrubSensor) {
                SensorRole.CORE -> {
                    plotPointMetaMap.values.map { it.corePhysicalSensor }.toSet()
                }
                SensorRole.SURFACE -> {
                    plotPointMetaMap.values.mapNotNull { it.surfacePhysicalSensor }.toSet()

                }
                else -> { //SensorRole.AMBIENT
                    plotPointMetaMap.values.map { it.ambientPhysicalSensor }.toSet()
                }
            }
        } else {
            setOf(scrubSensor)
        }
    }

    /**
     * Called only from appendDataPoint after latestVerifiedTime has moved to this point.
     * predictionDuration is the elapsed session time in seconds, e.g. start 0 and latest 600 000
     * ms give 600 s. The mark is then placed only when the prediction is at most 120 s: 100 s puts
     * it at timestamp + 100 001 ms, while 150 s gives a null timestamp.
     */
    private fun updatePredictionMark(dataPoint: LoggedProbeDataPoint) {
        val prevMark = predictionMark.value
        val predictionDuration = (latestVerifiedTime.time - sessionStartTime.time) / 1000

        // With no prediction mode, the mark has no temperature or timestamp and is never marked
        // done or sufficient.
        val predict = if(dataPoint.predictionMode != ProbePredictionMode.NONE) {
            val setPointTemperature = if(plotUnits == TemperatureUnits.CELSIUS) {
                dataPoint.predictionSetPointTemperature
            } else {
                dataPoint.predictionSetPointTemperature.cToF()
            }
            val isDone = dataPoint.predictionState == ProbePredictionState.REMOVAL_PREDICTION_DONE

            // Once done, the mark keeps its previous timestamp while the set point stays the same.
            val rememberTimestamp = prevMark.temp != null && (abs(setPointTemperature + 0.000001 - prevMark.temp) <= 0.000001)

            PredictionMark(
                temp = setPointTemperature + 0.000001, // Small offset so the mark never exactly matches a plotted temperature.
                timestamp =
                    if(prevMark.isDone && isDone && rememberTimestamp) {
                        prevMark.timestamp
                    } else if (isDone) {
                        // Place the mark on the latest plotted data point.
                        dataPoint.timestamp
                    } else if(dataPoint.predictionValueSeconds <= (predictionDuration * 0.2).toUInt()) {
                        // Only place the mark ahead while the prediction is within 20% of the elapsed session time.
                        Date(dataPoint.timestamp.time + (dataPoint.predictionValueSeconds.toLong() * 1000) + 1)
                    } else {
                        null
                    },
                isDone = isDone,
                sufficientUiData = sufficientProgressForPredictionMark(downloadProgress)
            )
        } else {
            PredictionMark(
                temp = null,
                timestamp = null,
                isDone = false,
                sufficientUiData = false
            )
        }

        // When the mark's crosshair stops being included, or its timestamp moves earlier,
        // everything after the latest real point is trimmed. When it starts being included, or
        // moves later, padding is extended toward the mark.
        if(
            (prevMark.includeCrosshairInGraph && !predict.includeCrosshairInGraph) ||
            (prevMark.timestamp != null && predict.timestamp != null && prevMark.timestamp > predict.timestamp)
            ) {
            removeDummyDataPointsGreaterThan(latestVerifiedTime)
        } else if(
            (!prevMark.includeCrosshairInGraph && predict.includeCrosshairInGraph) ||
            (prevMark.timestamp != null && predict.timestamp != null && prevMark.timestamp < predict.timestamp)
        ) {
            // Padding continues from the last T1 x on the session's sample grid. For example, last
            // x 10:00:00, period 5000 and mark 10:00:12 add 10:00:05 and 10:00:10, then stop at
            // 10:00:15.
            var fillX = dataSeries[SensorRole.T1]?.xValues?.lastOrNull()?.let {
                nextWithSamplePeriod(it, sessionSamplePeriod)
            }

            // Pad the plot with empty samples up to the mark's timestamp.
            val markTimestamp = predict.timestamp
            while(fillX != null && markTimestamp != null && fillX <= markTimestamp) {
                appendDummyDataPoint(fillX)
                fillX = nextWithSamplePeriod(fillX, sessionSamplePeriod)
            }
        }

        // Published only after the series were trimmed or padded for it.
        _predictionMark.value = predict
    }

    /**
     * Session id of the probe's current session, or null while it is unknown.
     */
    private fun getProbeCurrentSessionIdFlow(coroutineScope: CoroutineScope): StateFlow<UInt?>? {

        // Fake data returns a fixed flow. Real data maps the probe status to its session id and
        // shares it eagerly in the caller's scope, starting at null. The ?. chain returns null
        // when the sync manager has no status flow for this serial.
        return if (fakeProbeData.getUseFakeDate()) {
            // Fake data always uses session 0.
            MutableStateFlow(0u)
        } else {
            probeSyncManager.getProbeStatusSyncFlow(serialNumber)?.map {
                it?.probeState?.sessionInfo?.sessionID
            }?.stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = null
            )
        }
    }

    /**
     * Returns without touching the plot when there is no upload state, no logs or an empty log
     * list. It also returns when no minimum is passed and the state is Unavailable or
     * UploadNeeded. NONE mode plots every session, while other modes plot only filterSessionId's
     * session, so a null id ends here too.
     */
    fun refreshPlotData(minSequence: UInt? = null, maxSequence: UInt? = null) {
        val downloadState = uploadStateFlow?.value ?: return

        val logsBySession = if (sessionFilterMode == SessionFilterMode.NONE) {
            allLogsBySession
        } else {
            getLogsForSession()?.let { listOf(it) }
        } ?: return

        if(logsBySession.isEmpty()) return

        val sessionMinSequence = minSequence
            ?: when (downloadState) {
                is UploadState.Unavailable -> return
                is UploadState.UploadNeeded -> return
                is UploadState.UploadComplete -> {
                    downloadState.sessionMinSequence
                }

                is UploadState.UploadInProgress -> {
                    downloadState.sessionMinSequence
                }
            }

        // With no explicit maximum, the range is projected to now from the first point of the last
        // session, so NaN padding reaches the current time; with no points, the range ends at the
        // minimum.
        val sessionMaxSequence = maxSequence
            ?: logsBySession.lastOrNull()?.let { sessionLogs ->
                sessionLogs.firstOrNull()?.let {
                    // For example, a first point with sequence 100 logged 600 000 ms ago with a
                    // 5000 ms period projects 100 + 120 = 220.
                    getProjectedCurrentMaxSequenceNumber(it, sessionLogs.samplePeriod.toUInt())
                }
            } ?: sessionMinSequence

        // Live collection is stopped before clearing and only restarted once the replot is done,
        // so the live flow starts again on a rebuilt series.
        stopLogCollect()
        clearPlot()
        plotSessions(logsBySession, sessionMinSequence, sessionMaxSequence)


        if (!fakeProbeData.getUseFakeDate()) {
            startLogCollect()
        }

    }

    // Estimates the latest sequence number from the time elapsed since the given data point.
    private fun getProjectedCurrentMaxSequenceNumber(startData: LoggedProbeDataPoint, samplePeriod: UInt) : UInt {
        // Integer division drops any partial sample period.
        return startData.sequenceNumber + ((Date().time - startData.timestamp.time) / samplePeriod.toLong()).toInt().toUInt()
    }

    /**
     * Clears the plot and stops all three jobs. With restart, it relaunches session tracking
     * (CURRENT mode only) and upload-state collection; without it, nothing is left running. Upload
     * collection calls refreshPlotData, which starts live collection again.
     */
    fun resetProbeDataJob(
        restart: Boolean = true
    ) {
        clearPlot()
        stopLogCollect()

        probeUploadJob?.cancel()
        probeUploadJob = null
        filterCurrentSessionJob?.cancel()
        filterCurrentSessionJob = null

        if (restart) {
            Log.i(LOG_TAG, "Restarting probe data collection")
            if (sessionFilterMode == SessionFilterMode.CURRENT) {
                filterCurrentSessionJob = viewModelScope.launch {
                    val flow = getProbeCurrentSessionIdFlow(this) ?: return@launch
                    flow.collect {
                        onNewSession(it)
                    }
                }
            }
            collectProbeData()
        }
    }

    /**
     * Stores the id that getLogsForSession and the live-flow filter read. A null id is only
     * recorded, so later refreshes return early until a session is known.
     */
    private fun onNewSession(sessionId: UInt?) {
        Log.i(LOG_TAG, "current sessionId = $sessionId")

        filterSessionId = sessionId

        if(sessionId != null) {
            // The time passed to fakeProbeData.getLoggedProbeDataPoints as the fake session's
            // latest time is reset to now.
            fakeProbeSessionLatestTime = Date()

            clearPrediction()
            clearPlot()
            refreshPlotData()
        }
    }

    private var fakeProbeSessionLatestTime = Date()
    /**
     * Restores the timing defaults, with a 5000 ms period, until plotSession sets the real values;
     * the published prediction mark itself is left as it is.
     */
    private fun clearPrediction() {
        latestVerifiedTime = Date(0)
        sessionSamplePeriod = 5000
        sessionStartTime = Date(0)
    }

    /**
     * Timestamp of the newest real point appended; epoch means none yet.
     */
    private var latestVerifiedTime = Date(0)
    /**
     * Sample period in milliseconds, used for every padding step.
     */
    private var sessionSamplePeriod = 5000L
    /**
     * Set by each plotSession, so after a multi-session replot it holds the last session's start.
     */
    private var sessionStartTime = Date(0)
    private fun getCurrentSessionStartTime(
        dataPoint: LoggedProbeDataPoint,
        activeSessionMinSequenceNumber: UInt,
        samplePeriod: UInt
    ) : Date {
        // Back-computes when the active session began. For example, sequence 130, minimum 100 and
        // period 5000 put the start 150 000 ms before this point's timestamp.
        val startAt =
            (dataPoint.sequenceNumber - activeSessionMinSequenceNumber) * samplePeriod
        return Date(dataPoint.timestamp.time - startAt.toLong())

    }

    /**
     * Each earlier session is plotted over its own first-to-last sequence range from its own first
     * timestamp, followed by one NaN sample 1000 ms after its last point to break the line. The
     * last session uses the caller's range and a start back-computed from its last point, or now
     * when it has no points. Because each plotSession overwrites the timing fields, the last
     * session's values remain afterwards.
     */
    private fun plotSessions(
        logsBySession: List<List<LoggedProbeDataPoint>>,
        activeSessionMinSequenceNumber: UInt,
        activeSessionMaxSequenceNumber: UInt
    ) {

        logsBySession.forEachIndexed { ix, sessionList ->
            val samplePeriod = sessionList.samplePeriod.toUInt()

            if(ix == logsBySession.size - 1) {
                val sessionStart = sessionList.lastOrNull()?.let { lastDataPoint ->
                    getCurrentSessionStartTime(lastDataPoint,
                        activeSessionMinSequenceNumber,
                        samplePeriod
                    )
                } ?: Date()

                plotSession(
                    sessionList,
                    samplePeriod,
                    activeSessionMinSequenceNumber,
                    activeSessionMaxSequenceNumber,
                    sessionStart
                )
            } else {
                plotSession(
                    sessionList,
                    samplePeriod,
                    sessionList.first().sequenceNumber,
                    sessionList.last().sequenceNumber,
                    sessionList.first().timestamp
                )

                // Empty sample right after the last data point breaks the line between sessions.
                appendDummyDataPoint(
                    Date(sessionList.last().timestamp.time + 1000)
                )
            }
        }
    }

    /**
     * Walks expected sequence numbers from the minimum, appending NaN at computed timestamps for
     * each missing number up to the maximum. Each real point is then appended and the trailing
     * padding runs through the maximum. For example, min 10, logs 10 and 13 and max 15 give real
     * 10, NaN 11 and 12, real 13, then NaN 14 and 15.
     */
    private fun plotSession(
        logs: List<LoggedProbeDataPoint>,
        samplePeriod: UInt,
        minSequenceNumber: UInt,
        maxSequenceNumber: UInt,
        startTime: Date
    ) {
        sessionSamplePeriod = samplePeriod.toLong()
        sessionStartTime = startTime

        // Padding timestamps sit on the grid startTime + (sequence − min) × period, e.g. sequence
        // 12 with min 10 and period 5000 lands 10 000 ms after the start.
        val timestampAtSequenceNumber: (UInt) -> Date = { sequenceNumber ->
            Date(startTime.time  + ((sequenceNumber - minSequenceNumber) * samplePeriod).toLong())
        }

        var expectedSequenceNumber = minSequenceNumber
        logs.forEach { data ->
            while ( expectedSequenceNumber < data.sequenceNumber
                && expectedSequenceNumber <= maxSequenceNumber) {
                appendDummyDataPoint(timestampAtSequenceNumber(expectedSequenceNumber))
                expectedSequenceNumber++
            }
            appendDataPoint(data)
            expectedSequenceNumber++
        }

        if(expectedSequenceNumber <= maxSequenceNumber) {
            while (expectedSequenceNumber <= maxSequenceNumber) {
                appendDummyDataPoint(timestampAtSequenceNumber(expectedSequenceNumber))
                // Breaking at the maximum keeps the unsigned counter from being incremented past
                // it, which would wrap if the maximum were UInt's largest value.
                if(expectedSequenceNumber == maxSequenceNumber) {
                    break
                }
                expectedSequenceNumber++
            }
        }
        // Publishes haveData once the whole session has been appended.
        updateHaveData()
    }

    /**
     * UploadNeeded only resets the throttler. UploadComplete replots the final range only if the
     * plot was still uploading or empty, so repeated complete states do not rebuild it each time.
     * UploadInProgress replots through the throttler and publishes record counts, and any other
     * state just publishes the flags.
     */
    private fun collectProbeData() {
        probeUploadJob = viewModelScope.launch {
            val downloadStateFlow = uploadStateFlow ?: return@launch

            downloadStateFlow.collect { downloadState ->
                when(downloadState) {
                    is UploadState.UploadNeeded -> {
                        uploadProgressThrottler.reset(serialNumber)
                    }
                    is UploadState.UploadComplete -> {
                        uploadProgressThrottler.reset(serialNumber)
                        if (_plotDatastate.value.isUploading || !_plotDatastate.value.haveData) {
                            refreshPlotData(
                                downloadState.sessionMinSequence,
                                downloadState.sessionMaxSequence
                            )
                        }

                        val dlProgress = downloadProgress
                        _plotDatastate.update {
                            it.copy(
                                isUploading = false,
                                haveData = true,
                                overallDownloadProgress = dlProgress
                            )
                        }
                    }

                    is UploadState.UploadInProgress -> {
                        uploadProgressThrottler.throttle(serialNumber, downloadState) {
                            refreshPlotData(
                                downloadState.sessionMinSequence,
                                downloadState.sessionMaxSequence
                            )
                        }
                        val haveData = haveData
                        val dlProgress = downloadProgress
                        _plotDatastate.update {
                            it.copy(
                                isUploading = true,
                                haveData = haveData,
                                recordsDownloaded = downloadState.recordsTransferred,
                                recordsToDownload = downloadState.totalExpectedRecords,
                                overallDownloadProgress = dlProgress
                            )
                        }
                    }

                    else -> {
                        val haveData = haveData
                        _plotDatastate.update {
                            it.copy(
                                isUploading = false,
                                haveData = haveData
                            )
                        }
                    }
                }

                //Handles toggling includeCrosshairInGraph when download progress stalls or resumes.
                _predictionMark.update { it.copy(sufficientUiData = sufficientProgressForPredictionMark(toDownloadProgress(downloadState))) }
            }
        }
    }

    /**
     * Whether enough of the log has been downloaded to show the prediction mark.
     */
    fun sufficientProgressForPredictionMark(progress: Float) : Boolean {
        // For example, 300 of 600 records gives exactly 0.5 and shows the mark, while 299 does
        // not.
        return progress >= 0.5f
    }

    private fun toDownloadProgress(uploadState: UploadState) : Float {
        return when(uploadState) {
            is UploadState.UploadInProgress -> uploadState.recordsTransferred.toFloat()/uploadState.totalExpectedRecords.toFloat()
            is UploadState.UploadComplete -> 1f
            else -> 0f
        }
    }

    /**
     * Read on each access from the current upload state; it is 0 when there is no state flow.
     */
    val downloadProgress: Float
        get() = uploadStateFlow?.value?.let { toDownloadProgress(it) } ?: 0f

    private fun updateHaveData() {
        val haveData = haveData
        _plotDatastate.update {
            it.copy(
                haveData = haveData
            )
        }
    }

    /**
     * T1 stands in for all the series; its count includes NaN padding, so padding alone makes this
     * true.
     */
    val haveData: Boolean
        get() = dataSeries[SensorRole.T1]?.let {
            it.count > 0
        } ?: false

    /**
     * Metadata and every series are cleared inside surfaceUpdate, and the block returns false
     * where plotDataPoint returns true.
     */
    private fun clearPlot(){
        surfaceUpdate {
            plotPointMetaMap.clear()
            dataSeries.entries.forEach {
                val newSeries = it.value
                newSeries.clear(false)
            }

            false
        }
    }

    /**
     * Whether this serial is in the managed-devices set; init uses it so that only a change
     * between present and absent triggers a reset.
     */
    private var isActive = false

    private var filterSessionId: UInt? = null
    /**
     * Evaluated on every access; in fake mode each access builds a new flow holding
     * fakeProbeData's current state, so a collector sees only that one value.
     */
    private val uploadStateFlow: StateFlow<UploadState>?
        get() = if (this.fakeProbeData.getUseFakeDate()) {
            MutableStateFlow(fakeProbeData.uploadState)
        } else {
            devices.probeUploadStateFlow(serialNumber = serialNumber)
        }

    /**
     * Fake mode always supplies one session, session 0, ending at fakeProbeSessionLatestTime.
     */
    private val allLogsBySession : List<List<LoggedProbeDataPoint>>?
        get() = if (this.fakeProbeData.getUseFakeDate()) {
            listOf(fakeProbeData.getLoggedProbeDataPoints(0u, fakeProbeSessionLatestTime))
        } else {
            devices.getAllLogsBySession(serialNumber)
        }

    private fun getLogsForSession() : List<LoggedProbeDataPoint>? {
        return if (this.fakeProbeData.getUseFakeDate()) {
            fakeProbeData.getLoggedProbeDataPoints(0u, fakeProbeSessionLatestTime)
        } else {
            // Null until a session id is known, which makes refreshPlotData return early.
            filterSessionId?.let { devices.getLogsForSession(serialNumber, it) }
        }
    }

    /**
     * Does nothing while a job exists. filterSessionId is read at each emission, so a session
     * change takes effect without relaunching, and every kept point goes through plotDataPoint.
     */
    private fun startLogCollect() {
        if(collectJob == null) {
            collectJob = viewModelScope.launch {
                devices.createLogFlow(serialNumber = serialNumber)
                    .filter { dataPoint ->
                        sessionFilterMode == SessionFilterMode.NONE ||
                                dataPoint.sessionId == filterSessionId
                    }
                    .collect { log -> plotDataPoint(log) }
            }
        }
    }

    private fun stopLogCollect(){
        collectJob?.cancel()
        collectJob = null
    }

    fun plotDataPoint(dataPoint:LoggedProbeDataPoint) {
        surfaceUpdate {
            appendDataPoint(dataPoint)
            true
        }
    }

    /**
     * Padding may already run past a newer real point, and append only accepts timestamps strictly
     * after a series' last x. So points after timestamp − 1 ms are removed first, which also drops
     * a NaN sample at exactly this time. For example, padding to 10:00:20 and a real point at
     * 10:00:10 leave the real point, then NaN at 10:00:15 and 10:00:20.
     */
    private fun appendDataPoint(dataPoint:LoggedProbeDataPoint) {
        val isProbeInserted = dataPoint.predictionState.isProbeInserted()

        // Padding at or after a newer real sample is dropped so the sample can be appended, then
        // restored up to where it reached.
        val isNewest = dataPoint.timestamp > latestVerifiedTime
        val paddedUntil = dataSeries[SensorRole.T1]?.xValues?.lastOrNull()
        if (isNewest) {
            removeDummyDataPointsGreaterThan(Date(dataPoint.timestamp.time - 1))
        }

        // Only real points get metadata; padding samples have no entry.
        plotPointMetaMap[dataPoint.timestamp] = PlotPointMeta(
            corePhysicalSensor = dataPoint.virtualCoreSensor.toSensorRole(),
            surfacePhysicalSensor = if(isProbeInserted) dataPoint.virtualSurfaceSensor.toSensorRole() else null,
            ambientPhysicalSensor = dataPoint.virtualAmbientSensor.toSensorRole(),
            predictionState = dataPoint.predictionState
        )

        // The raw temperatures are indexed 0 through 7, so each point must carry at least eight
        // values.
        val temps = dataPoint.temperatures.values
        append(SensorRole.CORE, dataPoint.timestamp, dataPoint.virtualCoreTemperature)
        append(SensorRole.SURFACE,
            dataPoint.timestamp,
            if(isProbeInserted) dataPoint.virtualSurfaceTemperature else Double.NaN
        )
        append(SensorRole.AMBIENT, dataPoint.timestamp, dataPoint.virtualAmbientTemperature)
        append(SensorRole.T1, dataPoint.timestamp, temps[0])
        append(SensorRole.T2, dataPoint.timestamp, temps[1])
        append(SensorRole.T3, dataPoint.timestamp, temps[2])
        append(SensorRole.T4, dataPoint.timestamp, temps[3])
        append(SensorRole.T5, dataPoint.timestamp, temps[4])
        append(SensorRole.T6, dataPoint.timestamp, temps[5])
        append(SensorRole.T7, dataPoint.timestamp, temps[6])
        append(SensorRole.T8, dataPoint.timestamp, temps[7])

        if (isNewest) {
            // Restored padding steps from the real point on the session period, so its timestamps
            // may differ from the removed ones.
            var fillX = nextWithSamplePeriod(dataPoint.timestamp, sessionSamplePeriod)
            while (paddedUntil != null && fillX <= paddedUntil) {
                appendDummyDataPoint(fillX)
                fillX = nextWithSamplePeriod(fillX, sessionSamplePeriod)
            }
        }

        // latestVerifiedTime has not changed since isNewest was computed, so this is the same
        // test; the prediction mark follows only newer points.
        if (dataPoint.timestamp > latestVerifiedTime) {
            latestVerifiedTime = dataPoint.timestamp
            updatePredictionMark(dataPoint)
        }
    }

    /**
     * Appends to each series separately and only past its last x, so a timestamp at or behind
     * existing data is skipped; null is ignored for a mark without a timestamp.
     */
    private fun appendDummyDataPoint(timestamp: Date?) {
        if (timestamp == null) return

        dataSeries.entries.forEach {
            val series = it.value
            if (timestamp.time > series.xMax.time) {
                series.append(timestamp, Double.NaN)
            }
        }
    }

    /**
     * Scans back from the end while x is after timestamp and removes only that trailing run,
     * passing a start index and a count. For example, x 5, 10, 15, 20 with timestamp 12 removes
     * the last two; an empty series is left alone.
     */
    private fun removeDummyDataPointsGreaterThan(timestamp: Date) {
        dataSeries.entries.forEach {
            val series = it.value
            val xValues = series.xValues

            val lastValidIndex = series.count
            var firstDirtyIndex = -1

            for(ix in lastValidIndex - 1 downTo 0) {
                if(xValues[ix].after(timestamp)) {
                    firstDirtyIndex = ix
                } else {
                    break
                }
            }

            if(firstDirtyIndex >= 0) {
                series.removeRange(firstDirtyIndex, lastValidIndex - firstDirtyIndex)
            }
        }
    }

    /**
     * Converts Celsius when the plot shows Fahrenheit, then drops any sample not strictly later
     * than that series' last x, so duplicate or out-of-order timestamps are ignored.
     */
    private fun append(role: SensorRole, timestamp: Date, temperatureCelsius: Double) {
        val temperature = if(plotUnits == TemperatureUnits.CELSIUS) {
            temperatureCelsius
        } else {
            temperatureCelsius.cToF()
        }
        dataSeries[role]?.let { dataSeries ->
            if (timestamp.time > dataSeries.xMax.time) {
                dataSeries.append(timestamp, temperature)
            }
        }
    }

    private fun nextWithSamplePeriod(date: Date, samplePeriod: Long) : Date {
        return Date(date.time + samplePeriod)
    }

    /**
     * One series per sensor role, three virtual and eight raw; all are padded and trimmed
     * together, so their x values stay aligned.
     */
    val dataSeries = EnumMap(mapOf(
        SensorRole.AMBIENT to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.SURFACE to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.CORE to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T8 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T7 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T6 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T5 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T4 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T3 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T2 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null },
        SensorRole.T1 to XyDataSeries<Date, Double>(Date::class.java, Double::class.javaObjectType).apply { seriesName = null }
    ))

    /**
     * Keyed by the exact timestamp of each real point; cleared together with the series.
     */
    val plotPointMetaMap = mutableMapOf<Date, PlotPointMeta>()

    internal val _predictionMark = MutableStateFlow<PredictionMark>(
        PredictionMark(temp = null, timestamp = null)
    )
    val predictionMark = _predictionMark.asStateFlow()

    /**
     * Initial progress is read when this property is set up, from the repository or the fake data.
     */
    internal val _plotDatastate = MutableStateFlow<PlotDataState>(
        PlotDataState(
            overallDownloadProgress = downloadProgress
        )
    )
    val plotDataState = _plotDatastate.asStateFlow()

    private val _plotDimensionsState = MutableStateFlow(PlotDimensionsState())
    val plotDimensionsState = _plotDimensionsState.asStateFlow()

    private val _scrubMode = MutableStateFlow<ScrubMode>(ScrubMode.All)
    val scrubMode = _scrubMode.asStateFlow()

    private val _scrubOverlayEnabled = MutableStateFlow<ScrubOverlayEnabled>(ScrubOverlayEnabled.Disabled)
    val scrubOverlayEnabled = _scrubOverlayEnabled.asStateFlow()

    fun onScrubOverlayEnableGesture(initialX: Float? = null, initialY: Float? = null) {
        // Only a change from Disabled records the starting position; gestures while already
        // enabled keep the first one.
        if(scrubOverlayEnabled.value == ScrubOverlayEnabled.Disabled) {
            _scrubOverlayEnabled.value = ScrubOverlayEnabled.Enabled(
                initialX = initialX,
                initialY = initialY
            )
        }
    }

    fun onScrubOverlayDisableGesture() {
        _scrubOverlayEnabled.value = ScrubOverlayEnabled.Disabled
    }

    sealed interface ScrubOverlayEnabled {
        val isEnabled: Boolean
            get() = this is Enabled

        val isDisabled: Boolean
            get() = this == Disabled

        data class Enabled(
            val initialX: Float? = null,
            val initialY: Float? = null
        ) : ScrubOverlayEnabled
        data object Disabled : ScrubOverlayEnabled
    }

    /**
     * Applies a change to the plotted data series; replaceable from outside.
     */
    var surfaceUpdate: ((() -> Boolean) -> Unit) = { _ -> }

    /**
     * Init blocks and property initializers run in declaration order, so this block runs after the
     * series, flows and surfaceUpdate above exist.
     */
    init {
        Log.i(LOG_TAG, "TemperaturePlotViewModel init")

        collectProbeData()

        // Reset runs only when this serial joins or leaves the managed set, and isActive tracks
        // which side it is on.
        probeSyncManager.managedDevicesFlow.onEach { devices ->
            if (!isActive && devices.contains(serialNumber)) {
                Log.i(LOG_TAG, "Temperature plot is now active for $serialNumber")
                resetProbeDataJob(true)
                isActive = true
            } else if (isActive && !devices.contains(serialNumber)) {
                Log.i(LOG_TAG, "Temperature plot is no longer active for $serialNumber")
                resetProbeDataJob(false)
                isActive = false
            }
        }.launchIn(viewModelScope)

    }

    @AssistedFactory
    interface Factory {
        fun create(serialNumber: String, sessionFilterMode: SessionFilterMode): TemperaturePlotViewModel
    }

    companion object {
        /**
         * Gap after a session's last data point at which the plotted line is broken.
         */
        const val SESSION_BREAK_INSERTION_TIME_MS = 1000
        /**
         * Wraps the assisted factory so the framework can create the view model with these two
         * arguments; the requested class is ignored and the result cast to it.
         */
        fun provideFactory(
            assistedFactory: Factory,
            serialNumber: String,
            sessionFilterMode: SessionFilterMode
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(
                        serialNumber = serialNumber,
                        sessionFilterMode = sessionFilterMode
                    ) as T
                }
            }
        }
    }
}
