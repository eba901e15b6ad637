package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.cloud.logdata.CloudLogDataManager
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.UploadState
import inc.combustion.app.data.UploadState.Companion.BleStatistics
import inc.combustion.app.data.UploadState.Companion.BleStatistics.Companion.toBleStatistics
import inc.combustion.app.data.UploadState.Companion.CloudStatistics
import inc.combustion.app.samplePeriod
import inc.combustion.app.utils.IoScope
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeUploadState
import inc.combustion.framework.service.SessionInformation
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Locale
import java.util.SortedMap
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Manages the aggregation of probe logging data from various sources -- including BLE, and cloud --
 * and makes that data available to clients
 */
@Singleton
class LogDataSyncManager @Inject constructor(
    private val probeSyncManager: ProbeSyncManager,
    internal val cloudLogDataManager: CloudLogDataManager,
    @IoScope private val ioScope: CoroutineScope
) {

    private val logDataHolders: ConcurrentHashMap<String, LogDataHolder> = ConcurrentHashMap()

    init {
        Log.i(LOG_TAG, "LogDataSyncManager init")

        probeSyncManager.managedDevicesFlow
            .onEach { managedDevices -> updateManagedDevices(managedDevices) }
            .onCompletion { e -> Log.i(LOG_TAG, "managedDevicesJob exit", e) }
            .launchIn(MainScope())
    }

    fun destroy() {

        // clean up and empty everything in our device map
        synchronized(logDataHolders) {
            // ConcurrentHashMap iterators are weakly consistent, so removing entries inside this
            // loop does not throw.
            for (key in logDataHolders.keys) {
                logDataHolders.remove(key)?.stop()
            }
            logDataHolders.clear()
        }
    }

    fun allLogs(serialNumber: String) : List<LoggedProbeDataPoint>? {
        // Sessions are concatenated in the order returned by allLogsBySession.
        return allLogsBySession(serialNumber)?.flatten()
    }

    fun allLogsBySession(serialNumber: String) : List<List<LoggedProbeDataPoint>>? {
        // This returns null for an unknown device. Sessions follow first-seen order, and each list
        // is sorted by sequence number.
        return logDataHolders[serialNumber]?.getLogData()?.values?.toList()
    }

    fun sessionLogs(serialNumber: String, sessionId: UInt): List<LoggedProbeDataPoint>? {
        // This returns null for an unknown device and an empty list for an unknown session.
        return logDataHolders[serialNumber]?.getSessionLogData(sessionId)
    }

    fun createLogFlowForDevice(serialNumber: String,
                               includeHistory: Boolean): Flow<LoggedProbeDataPoint> {
        // An unknown serial number yields an empty flow that completes at once, and no holder is
        // created.
        return logDataHolders[serialNumber]?.createLogFlow(includeHistory) ?: flowOf()
    }

    /**
     * Asking for the upload state of an unknown serial number creates a holder for it.
     */
    fun uploadStateFlow(serialNumber: String): StateFlow<UploadState>? =
        getLogDataHolder(serialNumber)?.uploadState

    fun addAsBleDataSource(serialNumber: String) {
        Log.i(LOG_TAG, "Adding $serialNumber as BLE data source")
        getLogDataHolder(serialNumber) ?: Log.e(LOG_TAG,
            "Unable to get flow holder for $serialNumber")
    }

    fun exportLogsForDeviceAsCsv(serialNumber: String,
                                 probeData: ProbeData?,
                                 appNameAndVersion: String): Pair<String, String> {
        // A null probe gives UNKNOWN header fields and a sample period of 0, and a null log list
        // gives a header with no rows.
        return probeDataToCsv(probeData?.probeState, allLogs(serialNumber), appNameAndVersion)
    }

    fun exportSessionLogsForDeviceAsCsv(
        serialNumber: String,
        sessionId: UInt,
        probeData: ProbeData?,
        appNameAndVersion: String
    ): Pair<String, String> {
        return probeDataToCsv(probeData?.probeState,
            sessionLogs(serialNumber, sessionId),
            appNameAndVersion)
    }

    private fun updateManagedDevices(managedDevices: Set<String>?) {
        Log.e(LOG_TAG, "updateManagedDevices: ${logDataHolders.keys} -> $managedDevices")

        // A null set means the managed devices are not known yet, so the existing holders are
        // kept.
        if (managedDevices == null)
            return

        // stop and remove any un-managed devices
        (logDataHolders.keys - managedDevices).forEach { unmanagedDeviceSerialNumber ->
            Log.i(LOG_TAG,
                "Removing cloud and BLE listeners for $unmanagedDeviceSerialNumber")
            logDataHolders.remove(
                unmanagedDeviceSerialNumber)?.stop()
        }

        // create and add an update flow for all managed devices
        managedDevices.forEach { managedDeviceSerialNumber ->
            val existingHolder = getLogDataHolder(managedDeviceSerialNumber)
            // getLogDataHolder creates the holder if needed, and collection starts at most once
            // per holder.
            if (existingHolder != null && !existingHolder.isCollectingProbeSyncData) {
                Log.i(LOG_TAG, "Adding log data holder for $managedDeviceSerialNumber")

                probeSyncManager.getProbeStatusSyncFlow(managedDeviceSerialNumber)?.let { probeDataFlow ->
                    // allow the log data holder to collect from the probe status flow
                    existingHolder.startCollectingProbeSyncData(probeDataFlow)
                } ?: Log.e(LOG_TAG, "Unable to get probe status sync flow for $managedDeviceSerialNumber")
            }
        }
    }

    private fun getLogDataHolder(serialNumber: String): LogDataHolder? {

        val existingFlowHolder = logDataHolders[serialNumber]
        if(existingFlowHolder != null) return existingFlowHolder

        // create a holder instance for this serial number
        val newFlowHolder = LogDataHolder(
            serialNumber = serialNumber,
            getCloudSessionInfo = { sessionId ->
                withContext(ioScope.coroutineContext){
                    cloudLogDataManager.getCloudSessionInfo(
                        serialNumber,
                        CombustionProductType.PROBE,
                        sessionId)
                }
            },
            getCloudSessionData = { sessionId, cloudDataRanges ->
                cloudLogDataManager.getCloudSessionData(
                    serialNumber,
                    CombustionProductType.PROBE,
                    sessionId,
                    cloudDataRanges)?.flowOn(Dispatchers.IO)
            },
            postSessionDataToCloud = { sessionId, samplePeriod, logData ->
                withContext(ioScope.coroutineContext) {
                    cloudLogDataManager.postSessionDataToCloud(
                        serialNumber,
                        CombustionProductType.PROBE,
                        sessionId,
                        samplePeriod.toInt(),
                        logData
                    )
                }
            }
        )

        // If another caller inserted a holder first, that holder is returned and this one is
        // discarded before it starts collecting.
        return logDataHolders.putIfAbsent(
            serialNumber,
            newFlowHolder
        ) ?: newFlowHolder
    }

    private fun probeDataToCsv(probe: Probe?,
                               probeData: List<LoggedProbeDataPoint>?,
                               appNameAndVersion: String): Pair<String, String> {
        val csvBuilder = StringBuilder()

        val serialNumber = probe?.serialNumber ?: "UNKNOWN"
        val fwVersion = probe?.fwVersion ?: "UNKNOWN"
        val hwRevision = probe?.hwRevision ?: "UNKNOWN"
        val samplePeriod = probe?.sessionInfo?.samplePeriod ?: 0
        val now = LocalDateTime.now()
        val date = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        // The filename form has no spaces or colons, while the header uses the readable form.
        val formattedDate = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))

        csvBuilder.append("Combustion Inc. Probe Data")
        csvBuilder.append('\n')
        csvBuilder.append("App: $appNameAndVersion")
        csvBuilder.append('\n')
        csvBuilder.append("CSV version: 4")
        csvBuilder.append('\n')
        csvBuilder.append("Probe S/N: $serialNumber")
        csvBuilder.append('\n')
        csvBuilder.append("Probe FW version: $fwVersion")
        csvBuilder.append('\n')
        csvBuilder.append("Probe HW revision: $hwRevision")
        csvBuilder.append('\n')
        csvBuilder.append("Framework: Android v3.0.10 release")
        csvBuilder.append('\n')
        csvBuilder.append("Sample Period: $samplePeriod")
        csvBuilder.append('\n')
        csvBuilder.append("Created: $date")
        csvBuilder.append('\n')
        csvBuilder.append('\n')
        // There are 23 columns, in the same order as the format arguments below. Adding a column
        // means adding a specifier and an argument.
        csvBuilder.append("Timestamp,SessionID,SequenceNumber,T1,T2,T3,T4,T5,T6,T7,T8," +
                "VirtualCoreTemperature,VirtualSurfaceTemperature," +
                "VirtualAmbientTemperature,EstimatedCoreTemperature," +
                "PredictionSetPoint,VirtualCoreSensor,VirtualSurfaceSensor," +
                "VirtualAmbientSensor,PredictionState,PredictionMode," +
                "PredictionType,PredictionValueSeconds")
        csvBuilder.append('\n')

        // Timestamps are written relative to the first exported point. With no points this is 0
        // and the loop does not run.
        val startTime = probeData?.firstOrNull()?.timestamp?.time ?: 0L

        if (probeData != null) {
            for (dataPoint in probeData) {
                // This is the Timestamp column, in seconds since the first point. For example, a
                // point 2,500 ms after the first prints as 2.500. Every point must have a
                // timestamp, because null throws here.
                val tempSensor8Offset =
                    (dataPoint.timestamp!!.time - startTime) / 1000f // seconds from start
                val temp2 = String.format(
                    Locale.US,
                    "%.3f,%s,%s,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%.2f,%s,%s,%s,%s,%s,%s,%d",
                    tempSensor8Offset,
                    dataPoint.sessionId.toString(),
                    dataPoint.sequenceNumber.toString(),
                    dataPoint.temperatures.values[0],
                    dataPoint.temperatures.values[1],
                    dataPoint.temperatures.values[2],
                    dataPoint.temperatures.values[3],
                    dataPoint.temperatures.values[4],
                    dataPoint.temperatures.values[5],
                    dataPoint.temperatures.values[6],
                    dataPoint.temperatures.values[7],
                    dataPoint.virtualCoreTemperature,
                    dataPoint.virtualSurfaceTemperature,
                    dataPoint.virtualAmbientTemperature,
                    dataPoint.estimatedCoreTemperature,
                    dataPoint.predictionSetPointTemperature,
                    dataPoint.virtualCoreSensor.toString(),
                    dataPoint.virtualSurfaceSensor.toString(),
                    dataPoint.virtualAmbientSensor.toString(),
                    dataPoint.predictionState.toString(),
                    dataPoint.predictionMode.toString(),
                    dataPoint.predictionType.toString(),
                    dataPoint.predictionValueSeconds.toInt()
                )
                csvBuilder.append(temp2)
                csvBuilder.append('\n')
            }
        }

        val filename = "ProbeData_${serialNumber}_${formattedDate}.csv"

        return Pair(filename, csvBuilder.toString())
    }

    /**
     * Manages and collects probe logging data for a Combustion device. This includes data that was
     * downloaded from other devices over BLE as well as data available in the cloud. The data
     * managed by this class is sorted and provides easy access to log data, metadata,
     * and current upload state.
     *
     * @param serialNumber the serial number of the device
     * @param getCloudSessionInfo a function to get ranges of available cloud data by session ID
     * @param getCloudSessionData a function to pull available cloud data into a device's data flow
     * @param postSessionDataToCloud a function to post log data to the cloud
     */
    internal class LogDataHolder(
        private val serialNumber: String,
        private val getCloudSessionInfo: suspend (UInt) -> List<UIntRange>?,
        private val getCloudSessionData: suspend (UInt, List<UIntRange>) -> Flow<CloudLogDataManager.DownloadProgress>?,
        private val postSessionDataToCloud: suspend (UInt, UInt, List<LoggedProbeDataPoint>) -> Boolean
    ) {

        internal class SessionStatus(
            /**
             * Logging data associated with this session.
             * Data is stored by sequence number
             */
            val logData: SortedMap<UInt, LoggedProbeDataPoint> = sortedMapOf(),

            var samplePeriod: UInt = 5000u,

            /**
             * BLE upload statistics associated with this session.
             */
            var bleStatistics: BleStatistics? = null,

            /**
             * Cloud upload statistics associated with this session.
             */
            var cloudStatistics: CloudStatistics? = null) {

            /**
             * List of sequence number ranges uploaded to the cloud.
             * Used to determine minimum and maximum sequence numbers as well
             * as data count, and missing data count.
             */
            var cloudRanges : List<UIntRange>? = null
                set(value) {
                    field = value

                    val recordsInCloud = value?.flatten()?.size?.toUInt() ?: 0u
                        // recordsInCloud adds up the sizes of the ranges without removing
                        // overlaps. For example, [0u..9u, 20u..24u] gives 15. The copy keeps the
                        // other statistics fields and changes only the count.
                        cloudStatistics =
                            (cloudStatistics?.copy(
                                recordsAvailable = recordsInCloud
                            ) ?: CloudStatistics(
                                recordsAvailable = recordsInCloud))

                    // The field must be assigned first, because refreshDataCount reads
                    // cloudRanges.
                    refreshDataCount()
                }

            /**
             * List of sequence number ranges reported by the device over BLE.
             * Used to determine minimum and maximum sequence numbers as well
             * as data count, and missing data count.
             */
            var bleRanges : List<UIntRange>? = null
                set(value) {
                    field = value
                    // The field must be assigned first, because refreshDataCount reads bleRanges.
                    refreshDataCount()
                }

            /**
             * Total records in session.
             * This value includes records from all sources (local, cloud, BLE)
             * and counts the number of unique sequence numbers
             */
            var dataCount: Int = 0
                /**
                 * dataCount is only recomputed when cloudRanges or bleRanges is assigned. Putting
                 * entries into logData by itself leaves it unchanged, so missingDataCount reflects
                 * the last range assignment.
                 */
                private set

            /**
             * Number of missing records in session.
             */
            val missingDataCount: Int get() = dataCount - logData.size

            /**
             * Minimum sequence number for the session.  This value may not be available in local
             * data so the minimum from either the cloud or BLE ranges is used.
             */
            val minSequenceNumber: UInt get() {
                // This assumes each range list is in ascending order, so the first element of the
                // first range is the smallest. An empty list or empty range yields null.
                val minBleSeqNum = bleRanges?.firstOrNull()?.firstOrNull()
                val minCloudSeqNum = cloudRanges?.firstOrNull()?.firstOrNull()

                // With no BLE or cloud ranges, the result is 0u even if local data exists.
                return when {
                    minBleSeqNum == null -> {
                        minCloudSeqNum ?: 0u
                    }
                    minCloudSeqNum == null -> {
                        minBleSeqNum
                    }
                    else -> {
                        minBleSeqNum.coerceAtMost(minCloudSeqNum)
                    }
                }
            }

            /**
             * Maximum sequence number for the session.  This value may not be available in local
             * data so the maximum from either the cloud or BLE ranges is used.
             */
            val maxSequenceNumber: UInt get() {
                // This assumes ascending ranges, so the last element of the last range is the
                // largest.
                val maxBleSeqNum = bleRanges?.lastOrNull()?.lastOrNull()
                val maxCloudSeqNum = cloudRanges?.lastOrNull()?.lastOrNull()

                return when {
                    maxBleSeqNum == null -> {
                        maxCloudSeqNum ?: 0u
                    }
                    maxCloudSeqNum == null -> {
                        maxBleSeqNum
                    }
                    else -> {
                        maxBleSeqNum.coerceAtLeast(maxCloudSeqNum)
                    }
                }
            }

            /**
             * Update record count for the session, used when the cloud or BLE ranges change.
             */
            private fun refreshDataCount() {
                val uniqueCloudRecords = cloudRanges?.flatten()?.toSet() ?: emptySet()
                val uniqueBleRecords = bleRanges?.flatten()?.toSet() ?: emptySet()

                // This counts unique sequence numbers across all three sources. For example, cloud
                // [1u..5u], BLE [4u..8u] and local {10u} give {1..8, 10}, so 9.
                dataCount =
                    uniqueCloudRecords.union(uniqueBleRecords)
                        .union(logData.keys)
                        .size
            }
        }

        private val LOG_TAG = "LogDataHolder.$serialNumber"

        // status of each known session, by session ID
        internal val sessionStatus: MutableMap<UInt, SessionStatus> = Collections.synchronizedMap(
            mutableMapOf()
        )

        // a read-only map of a session ID to readonly list of log data points, used for clients
        @Volatile
        private var readOnlyLogData: Map<UInt, List<LoggedProbeDataPoint>> = emptyMap()
        /**
         * This lock serializes the rebuilds of readOnlyLogData. Readers do not take it.
         */
        private val readOnlyLogDataLock = Object()

        // job for collecting probe status (ProbeData) from individual devices
        private var probeSyncJob: Job? = null

        // current session ID and the most recent data flow value for this device
        private var currentSessionId: UInt? = null
        private var currentValue: LoggedProbeDataPoint? = null
        private val currentLogDataFlow = MutableStateFlow<LoggedProbeDataPoint?>(null)

        // upload state for this device
        internal val _uploadState = MutableStateFlow<UploadState>(UploadState.UploadNeeded)
        val uploadState: StateFlow<UploadState> = _uploadState.asStateFlow()

        /**
         * Sessions loaded here do not touch readOnlyLogData, so getLogData and getSessionLogData
         * return nothing until the first rebuild after a new point or a merge.
         */
        init {
            // initialize all data with what was saved in the Framework at startup.
            DeviceManager.instance.exportLogsForDeviceBySession(serialNumber)?.forEach { logData ->

                val sessionId = logData.first().sessionId
                // If sequence numbers are duplicated, the last point with that number wins.
                val logMap = logData.associateBy { it.sequenceNumber }
                val samplePeriod = logData.samplePeriod.toUInt()

                sessionStatus[sessionId] = SessionStatus(
                    logData = logMap.toSortedMap(),
                    samplePeriod = samplePeriod
                )
            }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Data Access Functions /Flows
        ////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * Returns the read-only log data for the given session, or an empty list if there is none.
         */
        fun getSessionLogData(sessionId: UInt): List<LoggedProbeDataPoint> =
            readOnlyLogData[sessionId] ?: emptyList()

        fun stop() {
            Log.w(LOG_TAG, "Stopping log data sync")

            // clear state and cancel listening flows
            _uploadState.value = UploadState.Unavailable
            // Setting the state to Unavailable does not end createLogFlow collectors, which stop
            // only on UploadComplete.
            probeSyncJob?.cancel()
            probeSyncJob = null
        }

        /**
         * Create a hot flow of log data items for this holder.  This flow has some special
         * characteristics.  When starting the flow, a collector may opt to include historical
         * data.  Historical data may be from downloaded data or cloud data.  At the same time,
         * any provided flow will suspend until any ongoing data upload is complete.
         *
         * Once the starting values are emitted, any new values will continue to be emitted
         * until the current upload state is set to UploadComplete.
         */
        fun createLogFlow(includeHistory: Boolean): Flow<LoggedProbeDataPoint> = flow {
            Log.i(LOG_TAG, "Creating log flow ($includeHistory)")

            // pause until we're finished with upload, if upload is currently in progress
            while (_uploadState.value is UploadState.UploadInProgress && coroutineContext.isActive) {
                delay(250L)
            }

            // Only the last history point is remembered. The StateFlow below replays its current
            // value on collection, which is normally that same point, and this comparison keeps it
            // from being emitted twice.
            var lastSequenceNumber: UInt? = null
            if (includeHistory) {
                // emit any starting values
                sessionStatus.values.forEach { status ->
                    status.logData.values.forEach { value ->
                        lastSequenceNumber = value.sequenceNumber
                        emit(value)
                    }
                }
            }

            // combine to create a consistent flow with our current upload state, then emit
            // until upload is complete
            currentLogDataFlow.combine(_uploadState, ::Pair)
                .takeWhile { logDataToUploadState ->
                    logDataToUploadState.second !is UploadState.UploadComplete
                }
                .collect { logDataToUploadState ->
                    logDataToUploadState.first?.let { updatedValue ->
                        // skip the value already emitted with the history
                        if (updatedValue.sequenceNumber != lastSequenceNumber) {
                            emit(updatedValue)
                        }
                    }
                }
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // Probe Sync Collection
        ////////////////////////////////////////////////////////////////////////////////////////////

        /**
         * Begin collecting probe status data from the provided ProbeSyncManager flow.
         * Currently-known cloud session information will be retrieved and returned as a
         * historical session status, if available
         */
        fun startCollectingProbeSyncData(probeDataFlow: StateFlow<ProbeData?>) {

            // are we already collecting data from this device?
            if (probeSyncJob != null) return

            Log.i(LOG_TAG, "Starting to collect data")

            // create a new flow for this device; we'll manage its contents and offer data
            // anyone who wants it.
            probeSyncJob =
                 // capture the latest state
                 probeDataFlow
                    .onEach { data ->
                        // handle new data points as they appear
                        if (data == null)
                            return@onEach

                        // Offline data changes neither the session, the log data nor the upload
                        // state.
                        if (data.dataSource == DataSource.Offline) {
                            return@onEach
                        }

                        // must be a valid session
                        val sessionInfo = data.probeState.sessionInfo ?: return@onEach
                        // updateSession must run first. It creates the SessionStatus for a new
                        // session and resets currentValue, so the new point is stored under that
                        // session and is not rejected by the old session's sequence numbers.
                        updateSession(sessionInfo)
                        // This suspends on the cloud calls below. Because the source is a
                        // StateFlow, probe updates arriving meanwhile are conflated and only the
                        // newest one is handled next.
                        updateOnNewDataPoint(data, sessionInfo)
                        // The upload state is computed after the point has been merged, so
                        // completeness checks include it.
                        _uploadState.value = getUpdatedUploadState(data, sessionStatus[currentSessionId])
                    }
                    .onCompletion { e -> Log.i(LOG_TAG, "startCollectingProbeSyncData onCompletion", e) }
                    .launchIn(MainScope())
        }

        /**
         * Update on a new session.  Once a new session is started, this object may be updated with
         * historical session information from the cloud.
         * @param sessionInfo current Session information, as reported by ProbeStatus
         */
        private fun updateSession(sessionInfo: SessionInformation) {

            val sessionId = sessionInfo.sessionID

            // is this a new session?
            if (currentSessionId == null || currentSessionId != sessionId) {
                Log.i(LOG_TAG, "New session: ($currentSessionId -> $sessionId)")

                currentSessionId = sessionId
                // if this is a new session and nothing yet on device, we'll prepare a new
                // SessionStatus to begin collecting it
                sessionStatus.putIfAbsent(sessionId, SessionStatus(samplePeriod = sessionInfo.samplePeriod))

                currentValue = null
            }
        }

        /**
         * Update with new probe status information
         * @param probeData new data reported by this device's probe status updates
         * @param sessionInfo session information for the current session
         */
        private suspend fun updateOnNewDataPoint(probeData: ProbeData,
                                                 sessionInfo: SessionInformation) {

            val newLogDataPoint = probeData.toLoggedProbeDataPoint() ?: run {
                return // no log data to add
            }

            // If the new data point's sequence number is greater than our current sequence number,
            // update to use the new data point and its sequence number.
            currentValue?.let { cv ->
                if(newLogDataPoint.sequenceNumber <= cv.sequenceNumber) {
                    return // no new data to update
                }

                // while we're here, make sure our current data point doesn't get swapped out
                synchronized(cv) {
                    currentValue = newLogDataPoint
                }
            } ?: run {
                // take the newest value
                currentValue = newLogDataPoint
            }

            // on a new data point, add data to the session
            sessionStatus[newLogDataPoint.sessionId]?.let { status ->
                status.logData.put(
                    newLogDataPoint.sequenceNumber,
                    newLogDataPoint
                )

                // rebuild the read-only copy of the log data for clients
                synchronized(readOnlyLogDataLock) {
                    // Every session's data is copied again for each new point, so the cost grows
                    // with the total number of stored points.
                    readOnlyLogData = sessionStatus.mapValues { entry ->
                        entry.value.logData.values.toList()
                    }
                }
            }
            currentLogDataFlow.value = currentValue

            // check for cloud data within the updated set
            sessionStatus[sessionInfo.sessionID]?.let { status ->

                // update local session info from the cloud on each new reading
                status.cloudRanges = getUpdatedSessionInfoFromCloud(sessionInfo.sessionID)

                // download cloud data for known-missing sequence numbers
                getCloudDataForSession(
                    sessionId = sessionInfo.sessionID,
                    localSequenceNumbers = status.logData.keys,
                    cloudRanges = status.cloudRanges ?: emptyList()
                )
            }
        }


        /**
         * Execute necessary updates for any upload state change
         * @param probeData current probe status information
         * @param sessionStatus current session status
         * @return an upload state that should be reported to the device's clients
         */
        private fun getUpdatedUploadState(probeData: ProbeData,
                                          sessionStatus: SessionStatus?): UploadState {
            return when (probeData.dataSource) {
                DataSource.Offline,
                DataSource.Stale -> {
                    Log.v(LOG_TAG,
                        "Source is offline/stale; not updating upload state.")

                    // Offline and Stale sources both keep the current state.
                    _uploadState.value
                }
                DataSource.Cloud -> {
                    getUpdatedUploadStateFromCloudData(sessionStatus?.cloudStatistics)
                }
                DataSource.Bluetooth -> {
                    // If either bound is missing, the current state is kept.
                    val minSequenceNumber =
                        probeData.probeState.minSequence ?: return _uploadState.value
                    val maxSequenceNumber =
                        probeData.probeState.maxSequence ?: return _uploadState.value
                    val sequenceNumberRange =
                        minSequenceNumber .. maxSequenceNumber

                    getUpdatedUploadStateFromBleData(
                        probeData.probeState.uploadState,
                        sequenceNumberRange,
                        sessionStatus
                    )
                }
            }
        }

        /**
         * Update upload state from cloud data
         * @param cloudStatistics current cloud statistics
         * @return appropriate UploadState, based on cloud download status. Returns current upload
         * state if the new state cannot be determined (if for example there are no cloud
         * statistics or no status for the current session)
         */
        internal fun getUpdatedUploadStateFromCloudData(cloudStatistics: CloudStatistics?): UploadState {

            // without cloud statistics, keep the current state
            if (cloudStatistics == null) return _uploadState.value

            // must have a valid session status
            val status = sessionStatus[currentSessionId] ?: return _uploadState.value

            Log.d(LOG_TAG,"Updating cloud upload state: $cloudStatistics")

            // if missing data count is zero, this session is complete
            return if (status.missingDataCount == 0
                && status.logData.isNotEmpty()) {

                UploadState.UploadComplete(
                    status.logData.firstKey(),
                    status.logData.lastKey(),
                    status.dataCount.toUInt(),
                    status.samplePeriod
                )
            } else {
                // determine the BLE upload statistics that should stick around
                val currentBleStatistics = _uploadState.value.let { uploadState ->
                    (uploadState as? UploadState.UploadInProgress)?.bleStatistics
                }

                UploadState.UploadInProgress(
                    currentBleStatistics,
                    cloudStatistics,
                    status.logData.size,
                    status.dataCount,
                    status.minSequenceNumber,
                    status.maxSequenceNumber,
                    status.samplePeriod)
            }
        }

        /**
         * Update upload state from BLE data
         * @param probeUploadState the upload state, as reported by the device
         * @param sequenceNumberRange a range of sequence numbers downloaded for the probe
         * @param sessionStatus current session status
         * @return an appropriate UploadState
         */
        private fun getUpdatedUploadStateFromBleData(probeUploadState: ProbeUploadState,
                                                     sequenceNumberRange: UIntRange,
                                                     sessionStatus: SessionStatus?): UploadState {
            return when (probeUploadState) {
                ProbeUploadState.Unavailable -> handleBleUnavailableUpdate()
                // The cloudRanges setter always leaves cloudStatistics non-null, even when the
                // cloud returns null ranges (count 0). So once the current session has taken a
                // data point, ProbeUploadNeeded maps to UploadInProgress instead of UploadNeeded.
                ProbeUploadState.ProbeUploadNeeded -> handleBleProbeUploadNeededUpdate(sessionStatus)
                is ProbeUploadState.ProbeUploadInProgress -> handleBleUploadInProgressUpdate(
                    probeUploadState,
                    sequenceNumberRange
                )
                is ProbeUploadState.ProbeUploadComplete -> handleBleUploadCompleteUpdate(
                    probeUploadState,
                    sequenceNumberRange
                )
            }
        }

        /**
         * Handle probe BLE Unavailable update
         */
        private fun handleBleUnavailableUpdate(): UploadState {
            return UploadState.Unavailable
        }

        /**
         * Handle probe BLE ProbeUploadNeeded update
         */
        private fun handleBleProbeUploadNeededUpdate(
            sessionStatus: SessionStatus?): UploadState {

            // if we have cloud stats, set upload state to in progress
            return sessionStatus?.cloudStatistics?.let { cloudStats ->
                UploadState.UploadInProgress(
                    bleStatistics = null,
                    cloudStatistics = cloudStats,
                    recordsTransferred = sessionStatus.logData.size,
                    totalExpectedRecords = sessionStatus.dataCount,
                    sessionMinSequence = sessionStatus.minSequenceNumber,
                    sessionMaxSequence = sessionStatus.maxSequenceNumber,
                    samplePeriod = sessionStatus.samplePeriod)

            } ?: run {
                // set upload state to upload needed
                UploadState.UploadNeeded
            }
        }

        /**
         * Update upload state from ProbeUploadInProgress BLE data
         * @param inProgress the in-progress update from the device
         * @param sequenceNumberRange a range of sequence numbers downloaded for the probe
         * @return an available upload state
         */
        private fun handleBleUploadInProgressUpdate(
            inProgress: ProbeUploadState.ProbeUploadInProgress,
            sequenceNumberRange: UIntRange): UploadState {

            // Although named currentSessionStatus, this holds the BLE transfer counters. When they
            // equal those of the current in-progress state, nothing is re-read and the ranges are
            // left as they are.
            val currentSessionStatus = inProgress.toBleStatistics()

            val currentUploadState = (_uploadState.value as? UploadState.UploadInProgress)

            // do nothing, no changes
            if(currentUploadState != null && currentUploadState.bleStatistics == currentSessionStatus) {
                return _uploadState.value
            }

            val sessionId = currentSessionId ?: run {
                // do nothing, we couldn't find the current session
                return _uploadState.value
            }

            val sessionStatus = sessionStatus[sessionId] ?: run {
                // do nothing, we couldn't find the session status
                return _uploadState.value
            }

            // Assigning a single range replaces any earlier BLE ranges and refreshes dataCount.
            sessionStatus.bleRanges = listOf(sequenceNumberRange)

            // pull any newly available data from the framework
            val logData =
                DeviceManager
                    .instance
                    .exportLogsForDeviceBySession(serialNumber)
                    ?.getLogsForSession(sessionId)

            // The merge happens before the completeness check below, so freshly exported points
            // count toward it.
            logData?.let { data -> addLoggedData(sessionId, data) }

            // See if upload complete, or in-progress
            return if (sessionStatus.missingDataCount == 0
                && sessionStatus.logData.isNotEmpty()) {

                UploadState.UploadComplete(
                    sessionMinSequence = sessionStatus.logData.firstKey(),
                    sessionMaxSequence = sessionStatus.logData.lastKey(),
                    totalRecords = sessionStatus.logData.size.toUInt(),
                    samplePeriod = sessionStatus.samplePeriod
                )
            } else {
                // The BLE statistics are stored only while the upload is still in progress.
                sessionStatus.bleStatistics = BleStatistics(
                    recordsExpected = inProgress.recordsExpected,
                    recordsRequested = inProgress.recordsRequested,
                    recordsTransferred = inProgress.recordsTransferred)

                UploadState.UploadInProgress(
                    bleStatistics = sessionStatus.bleStatistics,
                    cloudStatistics = sessionStatus.cloudStatistics,
                    recordsTransferred = sessionStatus.logData.size,
                    totalExpectedRecords = sessionStatus.dataCount,
                    sessionMinSequence = sessionStatus.minSequenceNumber,
                    sessionMaxSequence = sessionStatus.maxSequenceNumber,
                    samplePeriod = sessionStatus.samplePeriod)
            }
        }

        /**
         * Update upload state from ProbeUploadComplete BLE data
         * @param uploadComplete the upload compete indication, from the device
         * @param sequenceNumberRange a range of sequence numbers downloaded for the probe
         * @return updated upload state
         */
        private fun handleBleUploadCompleteUpdate(
            uploadComplete: ProbeUploadState.ProbeUploadComplete,
            sequenceNumberRange: UIntRange): UploadState {

            val sessionStatus = sessionStatus[currentSessionId] ?: return _uploadState.value

            // spurious?
            if ((_uploadState.value is UploadState.UploadComplete) &&
                (sessionStatus.bleStatistics == BleStatistics(
                    uploadComplete.totalRecords,
                    uploadComplete.totalRecords,
                    uploadComplete.totalRecords))
            ) {
                return _uploadState.value // don't duplicate effort
            }

            // update our session info, if necessary
            sessionStatus.bleRanges = listOf(sequenceNumberRange)
            sessionStatus.bleStatistics =
                BleStatistics(
                    uploadComplete.totalRecords,
                    uploadComplete.totalRecords,
                    uploadComplete.totalRecords)

            // This merges the framework data into logData before the UploadComplete below reads
            // firstKey and lastKey. Those calls throw if logData is still empty.
            postFrameworkLogData(
                sessionStatus.cloudRanges ?: emptyList()
            )

            // return upload complete
            return UploadState.UploadComplete(
                sessionStatus.logData.firstKey(),
                sessionStatus.logData.lastKey(),
                sessionStatus.dataCount.toUInt(),
                sessionStatus.samplePeriod)
        }

        /**
         * Post new log data inside the framework to the cloud
         */
        private fun postFrameworkLogData(cloudRanges: List<UIntRange>) {

            val sessionId = currentSessionId ?: run {
                // do nothing, we couldn't find the current session
                return
            }

            // pull any newly available data from the framework
            val logData =
                DeviceManager.instance
                    .exportLogsForDeviceBySession(serialNumber)
                    ?.getLogsForSession(sessionId)
                    ?: run {

                        // do nothing, we didn't find any logData
                        return
                    }

            // skip values that are already in the cloud
            val logDataBySequenceNumber = logData.map { logDataPoint ->
                logDataPoint.sequenceNumber
            }

            // Only points the cloud lacks are posted. For example, with cloud ranges [1u..100u]
            // and framework points 1 to 120, points 101 to 120 are posted.
            val uniqueCloudDataSequenceNumbers = cloudRanges.flatten().toSet()
            val dataToPostSequenceNumbers =
                (logDataBySequenceNumber.toSet() - uniqueCloudDataSequenceNumbers)

            // post to the cloud
            CoroutineScope(Dispatchers.Default).launch {

                // post data to the cloud
                postSessionDataToCloud(
                    sessionId,
                    logData.samplePeriod.toUInt(),
                    logData.filter { logDataPoint ->
                        dataToPostSequenceNumbers.contains(logDataPoint.sequenceNumber)
                    }
                )
            }

            // add the framework log data to our local map
            addLoggedData(sessionId, logData)
        }

        /**
         * Add logged data points into our known data
         */
        private fun addLoggedData(sessionId: UInt, data: List<LoggedProbeDataPoint>) {

            if (data.isEmpty())
                return

            val dataMap = data.associateBy { logDataPoint -> logDataPoint.sequenceNumber }
            addLoggedData(sessionId, dataMap)
        }

        /**
         * Add a map of logged data points into our known data and publish the updated
         * read-only log data.
         */
        internal fun addLoggedData(sessionId: UInt, data: Map<UInt, LoggedProbeDataPoint>) {

            // Data for a session ID without a status is dropped.
            if (data.isEmpty())
                return

            // merge all data
            sessionStatus[sessionId]?.let { status ->
                status.logData.putAll(data)

                // rebuild the read-only copy of the log data for clients
                synchronized(readOnlyLogDataLock) {
                    readOnlyLogData = sessionStatus.mapValues { entry ->
                        entry.value.logData.values.toList()
                    }
                }
            }
        }

        /**
         * Return a list of contiguous sequence number ranges from the given number list
         * i.e. (1, 2, 3, 5, 6, 7) -> (1..3), (5..7)
         */
        private fun getContiguousRanges(data: List<UInt>): List<UIntRange> {

            // The input is expected to be ascending and free of duplicates. Otherwise adjacent
            // numbers end up in separate ranges, for example [3, 3] gives 3..3 twice.
            val result = mutableListOf<UIntRange>()

            if (data.isEmpty()) {
                return result
            }

            var startSequenceNumber = data[0]
            var currentSequenceNumber = data[0]

            for (i in 1 until data.size) {
                val previousSequenceNumber = currentSequenceNumber

                // a new range?
                if (data[i] != (previousSequenceNumber + 1u)) {
                    result.add(
                        UIntRange(
                            startSequenceNumber,
                            currentSequenceNumber
                        )
                    )
                    startSequenceNumber = data[i]
                    currentSequenceNumber = data[i]
                } else {
                    currentSequenceNumber = data[i]
                }
            }

            // add the final grouping
            result.add(
                UIntRange(
                    startSequenceNumber,
                    currentSequenceNumber
                )
            )

            return result
        }

        /**
         * The cloud request runs on Dispatchers.Default rather than on the main-thread scope that
         * collects probe data.
         */
        private suspend fun getUpdatedSessionInfoFromCloud(sessionId: UInt) =
            withContext(CoroutineScope(Dispatchers.Default).coroutineContext) {
                getCloudSessionInfo(sessionId)
            }

        private suspend fun getCloudDataForSession(
            sessionId: UInt,
            localSequenceNumbers: Set<UInt>,
            cloudRanges: List<UIntRange>) {

            withContext(CoroutineScope(Dispatchers.Default).coroutineContext) {
                val logTag = "LogDataHolder.$serialNumber"

                // download any missing values indicated from the cloud
                val sequenceNumbersToDownload =
                    (cloudRanges.flatten().toSet() - localSequenceNumbers).toList()

                if (sequenceNumbersToDownload.isEmpty()) {
                    return@withContext
                }

                val requestedRanges = getContiguousRanges(sequenceNumbersToDownload)
                Log.d(logTag,"Collecting ranges for session $sessionId: $requestedRanges")

                val progressFlow = getCloudSessionData(sessionId, requestedRanges)
                progressFlow?.let {
                    // Collection stops at the first Error. Only Complete carries data, so an error
                    // before Complete adds nothing.
                    it.takeWhile { progress ->
                        if (progress is CloudLogDataManager.DownloadProgress.Error) {
                            Log.e(logTag, "error downloading data from cloud: ${progress.error}")
                            false
                        } else {
                            true
                        }
                    }
                        .collect { progress ->
                            if (progress is CloudLogDataManager.DownloadProgress.InProgress) {
                                Log.d(logTag,
                                    "complete downloading data from cloud: ${progress::class.java.simpleName}"
                                )

                                // add the results of our cloud query to the session data
                                progress.data?.let { downloadData ->
                                    addLoggedData(sessionId, downloadData)
                                }
                            }
                        }
                } ?: run {
                    Log.e(logTag, "Unable to get cloud data for session $sessionId")
                }
            }
        }

        /** SessionId -> LoggedProbeDataPoints */
        fun getLogData() =
            readOnlyLogData

        /**
         * Empty lists are skipped so that first() cannot throw. The first list whose first point
         * has the session ID is returned.
         */
        private fun List<List<LoggedProbeDataPoint>>?.getLogsForSession(sessionId: UInt) =
            this?.firstOrNull { list ->
                list.isNotEmpty() && list.first().sessionId == sessionId
            }

        val isCollectingProbeSyncData: Boolean
            get() = probeSyncJob != null
    }
}

/**
 * Returns null when any required field is missing (session info, max sequence, collected
 * timestamp, temperatures, prediction state, mode, type, set point or estimated core). A missing
 * raw prediction is recorded as 0 instead.
 */
fun ProbeData.toLoggedProbeDataPoint(): LoggedProbeDataPoint? {
    val sessionInfo = probeState.sessionInfo ?: return null
    return LoggedProbeDataPoint(
        sessionInfo.sessionID,
        probeState.maxSequence ?: return null,
        Date(collectedTimestamp?.timestamp ?: return null),
        probeState.temperaturesCelsius ?: return null,
        probeState.virtualSensors.virtualCoreSensor,
        probeState.virtualSensors.virtualSurfaceSensor,
        probeState.virtualSensors.virtualAmbientSensor,
        probeState.predictionState ?: return null,
        probeState.predictionMode ?: return null,
        probeState.predictionType ?: return null,
        probeState.setPointTemperatureCelsius ?: return null,
        probeState.rawPredictionSeconds ?: 0u,
        probeState.estimatedCoreCelsius ?: return null
    )
}
