/*
 * Keeps per-probe state keyed by serial number: display preferences, cloud document listeners, and
 * an arbitrated ProbeData flow that merges BLE data from the device framework with cloud status
 * documents. Auth state and the user's linked probe list decide which serials get cloud listeners,
 * through listenToAssociations, while addProbeAsBleDataSource attaches framework data. Each
 * serial's FlowHolder combines its BLE and cloud flows through arbitrateData and republishes the
 * result while it is stale. Each CloudHolder owns the two cloud listeners and a prediction
 * manager. Preference setters write locally first, then to the cloud document when signed in.
 */
package inc.combustion.app.managers

import inc.combustion.framework.service.Probe
import android.util.Log
import inc.combustion.app.cloud.CloudFirestoreManager
import inc.combustion.app.cloud.CloudProbeDocument
import inc.combustion.app.cloud.CloudProbeStatusDocument
import inc.combustion.app.cloud.CloudProbeStatusManager
import inc.combustion.app.cloud.CloudProbesManager
import inc.combustion.app.cloud.isStaleStatusNotification
import inc.combustion.app.cloud.logdata.CloudLogDataManager
import inc.combustion.app.data.AuthState
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.Timestamp
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.utils.IoScope
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.utils.DefaultLinearizationTimerImpl
import inc.combustion.framework.service.utils.PredictionManager
import inc.combustion.framework.service.utils.PredictionManager.PredictionInfo
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

private const val LOG_TAG: String = "ProbeSyncManager.Cloud"

/**
* Returns `true` if the maxSequence has increased within the same session.
* Also returns `true` when there is no previous sequence or previous session to compare against.
*/
fun Probe.isSequenceNumberChanged(prev: Probe?): Boolean =
    prev?.maxSequence?.let { prevMax ->
        this.maxSequence?.let { currentMax ->
            prev.sessionInfo?.sessionID?.let { prevSessionID ->
                this.sessionInfo?.sessionID?.let { currentSessionID ->
                    (currentMax > prevMax  && currentSessionID == prevSessionID )
                } ?: false
            } ?: true
        } ?: false
    } ?: true

/**
 * Every map here is keyed by serial number and filled lazily by the get helpers; destroy empties
 * cloudManagers and flowHolders.
 */
@Singleton
class ProbeSyncManager @Inject constructor(
    private val localPreferences: PreferencesRepository,
    private val userSyncManager: UserSyncManager,
    private val authManager: AuthManager,
    private val analyticsManager: AnalyticsManager,
    internal val cloudLogDataManager: CloudLogDataManager,
    @IoScope internal val ioScope: CoroutineScope,
){
    /**
     * Per-probe snapshot of display preferences, published through getPreferencesFlow.
     */
    data class PreferencesData(
        val name: String?,
        val showTenths: Boolean,
        val units: TemperatureUnits
    )

    /**
     * Holds an entry only while a user id was available at creation; cloudSignOut empties it but
     * leaves flowHolders alone.
     */
    private val cloudManagers = mutableMapOf<String, CloudHolder?>()
    private val flowHolders = mutableMapOf<String, FlowHolder?>()

    /**
     * One flow per serial, seeded from localPreferences on first access and then kept in step by
     * the setLocal methods.
     */
    private val preferencesDataFlows = mutableMapOf<String, MutableStateFlow<PreferencesData>>()

    /**
     * Copied into every cloud record by CloudProbeStatusEmitter, then into both sources by
     * arbitrateData.
     */
    internal var probeStatusUpdateErrorCount: Int = 0

    init {
        // Sign-in re-reads the linked probes and starts cloud listeners. Sign-out tears down only
        // the cloud holders, so BLE flow holders keep running.
        authManager.state.onEach {
            when (it) {
                is AuthState.SignedIn -> cloudSignIn()
                is AuthState.SignedOut -> cloudSignOut()
                else -> {
                    // nothing to do.
                }
            }
        }.launchIn(MainScope())

        // Every change to the linked probes reruns the association diff; a null list is ignored
        // there.
        userSyncManager.preferencesFlow.onEach {
            listenToAssociations(it.linkedProbes?.toSet())
        }.onCompletion {
            // Only logs. A non-null cause is a cancellation or an error; null means the flow ended
            // normally.
            if (it != null) {
                when (it) {
                    is CancellationException -> {
                        Log.e(
                            "ProbeSyncManager.Cloud",
                            "User preferences flow completed; cancelled via ${it.message}"
                        )
                    }
                    else -> {
                        Log.e(
                            ProbeSyncManager::class.simpleName,
                            "Exception in user prefs flow: ${it.message}"
                        )
                    }
                }
            } else {
                Log.e(
                    ProbeSyncManager::class.simpleName,
                    "user preferences flow completed."
                )
            }
        }.launchIn(MainScope())
    }

    private fun getAuthUserId(): String? {
        return authManager.getUid()
    }

    internal fun isLoggedIn(): Boolean {
        return authManager.isUserSignedIn()
    }

    /**
     * Cancels and forgets every cloud holder and flow holder. The preferences flows are kept, so
     * getPreferencesFlow returns the same flows afterwards.
     */
    fun destroy() {
        Log.e("ProbeSyncManager.Cloud","Destroying ProbeSyncManager")
        cloudManagers.entries.forEach {
            it.value?.remove()
        }
        cloudManagers.clear()
        flowHolders.entries.forEach {
            it.value?.remove()
        }
        flowHolders.clear()
    }

    fun getPreferencesFlow(serialNumber: String): StateFlow<PreferencesData> {
        return getMutablePreferencesFlow(serialNumber).asStateFlow()
    }

    fun setNameFor(serialNumber: String, name: String) {
        // The local value is written first, so the preferences flow updates even when signed out.
        // When signed in, getCloudHolder may create the holder here.
        setLocalNameFor(serialNumber, name)
        if (isLoggedIn()) {
            getCloudHolder(serialNumber)?.probe?.setName(name)
        }
    }

    fun getNameFor(serialNumber: String): String? {
        return localPreferences.getNameFor(serialNumber)
    }

    fun setShowTenthsFor(serialNumber: String, showTenths: Boolean) {
        setLocalShowTenthsFor(serialNumber, showTenths)
        if (isLoggedIn()) {
            getCloudHolder(serialNumber)?.probe?.setShowTenths(showTenths)
        }
    }

    fun getShowTenthsFor(serialNumber: String): Boolean {
        return localPreferences.getShowTenthsFor(serialNumber)
    }

    fun setTemperatureUnitsFor(serialNumber: String, units: TemperatureUnits) {
        setLocalTemperatureUnitsFor(serialNumber, units)
        if (isLoggedIn()) {
            getCloudHolder(serialNumber)?.probe?.setTemperatureUnits(CloudProbeDocument.Preferences.TemperatureUnit.fromApp(units))
        }
    }

    fun getTemperatureUnitsFor(serialNumber: String): TemperatureUnits {
        return localPreferences.getTemperatureUnitsFor(serialNumber)
    }

    /**
     * Requires a framework flow for the serial. getFlowHolder creates the holder if needed, and
     * collectFromFramework ignores the call while a collector already runs, so adding the same
     * serial twice leaves one collector.
     */
    fun addProbeAsBleDataSource(serialNumber: String) {
        val frameworkFlow = DeviceManager.instance.probeFlow(serialNumber)
        if (frameworkFlow == null) {
            Log.e("ProbeSyncManager.Cloud","Unable to listen to framework data updates for $serialNumber")
            return
        }
        val holder = getFlowHolder(serialNumber)
        if (holder == null) {
            Log.e("ProbeSyncManager.Cloud","Unable to get BLE holder for $serialNumber when adding producer")
            return
        }
        Log.i("ProbeSyncManager.Cloud","Adding $serialNumber as BLE data source")
        holder.collectFromFramework(frameworkFlow, { probeData ->
            // Feed the BLE side of the arbitration.
            handleProbeData(holder, serialNumber, probeData)
        })

        // Publishes every serial that has a flow holder, including those created for cloud
        // associations.
        managedDevicesFlow.update {
            flowHolders.keys.toSet()
        }
    }

    fun removeProbeAsBleSource(serialNumber: String) {
        Log.i("ProbeSyncManager.Cloud","Removing $serialNumber as BLE data source")
        // Removing the holder cancels its framework collector and stale timer. A later
        // getFlowHolder call builds a fresh one seeded from the last-seen timestamp.
        flowHolders.remove(serialNumber)?.remove()
        managedDevicesFlow.update {
            flowHolders.keys.toSet()
        }
    }

    /**
     * Calling this creates a FlowHolder for the serial if none exists, which also starts that
     * holder's arbitration and stale timer.
     */
    fun getProbeStatusSyncFlow(serialNumber: String): StateFlow<ProbeData?>? {
        return getFlowHolder(serialNumber)?.arbitratedProbeStatusFlow
    }
    fun getProbeStatusSyncState(serialNumber: String): ProbeData? {
        return getProbeStatusSyncFlow(serialNumber)?.value ?: null
    }

    /**
     * Written both from flow holder keys (BLE add and remove) and from the association set, so it
     * holds whichever was written last.
     */
    val managedDevicesFlow = MutableStateFlow<Set<String>>(setOf())

    /**
     * Signals each time a local preference actually changes value.
     */
    val preferencesState = MutableSharedFlow<Unit>()

    /**
     * The following criteria are used for arbitrating data:
     * 1)  If the BLE data is not stale, use the BLE data.
     * 2)  Otherwise, if there is cloud data, use the cloud data.
     * 3)  Otherwise, use the BLE data.
     * Both sources are first updated with the server timestamp and error count of the cloud data.
     */
    internal fun arbitrateData(bleDataSourceData: ProbeData?, cloudDataSourceData: ProbeData?): ProbeData? {
        // The cloud side's server timestamp and error count are applied to both records; with no
        // cloud data both are null. Example: if the BLE record is not flagged stale, it wins even
        // when cloud data exists. If it is stale and cloud data exists, cloud wins. If cloud is
        // null, the BLE record is returned even though stale, and null comes back only when both
        // are null.
        val serverTimestamp = cloudDataSourceData?.serverTimestamp
        val probeStatusErrorCount = cloudDataSourceData?.probeStatusUpdateErrorCount

        val bleData = bleDataSourceData?.updateArbitrationData(serverTimestamp, probeStatusErrorCount)
        val cloudData = cloudDataSourceData?.updateArbitrationData(serverTimestamp, probeStatusErrorCount)

        /** Criterion 1 **/
        if (bleData != null && !bleData.probeState.statusNotificationsStale) {
            return bleData
        }


        /** Criteria 2 and 3 **/
        return cloudData ?: bleData
    }

    /**
     * Uses the preferences flow's current value, so listeners start without waiting for its next
     * emission.
     */
    private fun cloudSignIn() {
        listenToAssociations(userSyncManager.preferencesFlow.value.linkedProbes?.toSet())
    }

    /**
     * Only cloud listeners are removed. Flow holders and their arbitrated flows remain, and each
     * cloud input keeps its last value.
     */
    private fun cloudSignOut() {
        cloudManagers.entries.forEach {
            it.value?.remove()
        }
        cloudManagers.clear()
    }

    /**
     * Listens to changes for the given [Set] of serial numbers and stops listening to all others.
     * [CloudProbeStatusDocument] and [CloudProbeDocument] changes are monitored.
     */
    private fun listenToAssociations(associations: Set<String>?) {
        // A null list, or no signed-in user, leaves every existing listener in place.
        if (associations == null) return

        val authUserId = getAuthUserId() ?: return

        // Example: with cloud holders for {A, B} and associations {B, C}, A loses both its cloud
        // and flow holders, C gets new listeners, and B keeps running.
        val needCloudCreation = associations - cloudManagers.keys
        val delete = cloudManagers.keys - associations
        delete.forEach {
            Log.i("ProbeSyncManager.Cloud","Removing cloud and BLE listeners for $it")
            cloudManagers.remove(it)?.remove()
            flowHolders.remove(it)?.remove()
        }

        needCloudCreation.forEach {
            val cloudManager = getCloudHolder(it) ?: return
            val flowHolder = getFlowHolder(it) ?: return
            Log.i("ProbeSyncManager.Cloud","Listening to cloud sync for $it")
            startCloudProbeDocumentSync(authUserId, it, cloudManager)
            startCloudProbeStatusDocumentSync(it, cloudManager, flowHolder.cloudProbeStatusFlow)
        }

        managedDevicesFlow.update {
            associations.toSet()
        }
    }

    /**
     * Listens to the cloud probe document, seeded with the locally stored preferences. Each
     * non-null preference field it carries is copied into local storage. The call is ignored while
     * this holder's listener is active.
     */
    private fun startCloudProbeDocumentSync(
        userId: String,
        serialNumber: String,
        cloudHolder: CloudHolder
    ) {
        if (!isLoggedIn())
            return

        val preferences = localPreferences.toFirestore(userId, serialNumber)
        cloudHolder.collectFromCloudProbeDocument(preferences) { newDocument ->
            newDocument?.preferences?.name?.let { name -> setLocalNameFor(serialNumber, name) }
            newDocument?.preferences?.showTenths?.let { showTenths ->
                setLocalShowTenthsFor(
                    serialNumber,
                    showTenths
                )
            }
            newDocument?.preferences?.temperatureUnit?.let { tempUnit ->
                setLocalTemperatureUnitsFor(
                    serialNumber,
                    tempUnit.toApp()
                )
            }
        }
    }

    /**
     * Each status document becomes a cloud record in the FlowHolder's cloud flow. Prediction
     * callbacks arriving between documents only replace predictionSeconds on that record.
     */
    private fun startCloudProbeStatusDocumentSync(
        serialNumber: String,
        cloudHolder: CloudHolder,
        downstreamFlow: MutableStateFlow<ProbeData?>
    ) {
        if (!isLoggedIn())
            return
        cloudHolder.collectFromCloudProbeStatusDocument(
            onDocumentUpdateHandler = { status, status2 ->
                if (status == null) {
                    Log.w("ProbeSyncManager.Cloud", "No cloud probe status for $serialNumber")
                }
                CloudProbeStatusEmitter(serialNumber, cloudHolder, downstreamFlow, this)(status, status2)
                downstreamFlow.update {
                    // Replaces the record's timestamp with the local receipt time, so FlowHolder's
                    // stale check reads the receipt time. serverTimestamp keeps the document's
                    // time, and a null record stays null.
                    it?.copy(
                        timestamp = Timestamp(System.currentTimeMillis())
                    )
                }
            },
            onLinearizedProgressHandler = { predictionInfo, skipTimeValid ->
                // Emit to flow
                downstreamFlow.update {
                    // When no cloud record exists yet, the value stays null.
                    it?.copy(
                        probeState = it.probeState.copy(predictionSeconds = predictionInfo.linearizedProgress?.secondsRemaining)
                    )
                }
            }
        )
    }

    /**
     * Storage, the flow and the change signal are touched only when the value differs from the
     * cached one. A cloud document carrying the value already held therefore causes no write. The
     * two setters below follow the same rule.
     */
    private fun setLocalNameFor(serialNumber: String, name: String) {
        val flow = getMutablePreferencesFlow(serialNumber)
        if (flow.value.name != name) {
            localPreferences.setNameFor(serialNumber, name)
            flow.update {
                it.copy(name = name)
            }
            notifyPrefsChange()
        }
    }

    private fun setLocalShowTenthsFor(serialNumber: String, showTenths: Boolean) {
        val flow = getMutablePreferencesFlow(serialNumber)
        if (flow.value.showTenths != showTenths) {
            localPreferences.setShowTenthsFor(serialNumber, showTenths)
            flow.update {
                it.copy(showTenths = showTenths)
            }
            notifyPrefsChange()
        }
    }

    private fun setLocalTemperatureUnitsFor(serialNumber: String, units: TemperatureUnits) {
        val flow = getMutablePreferencesFlow(serialNumber)
        if (flow.value.units != units) {
            localPreferences.setUnitsFor(serialNumber, units)
            flow.update {
                it.copy(units = units)
            }
            notifyPrefsChange()
        }
    }

    /**
     * After the first call, reads use the cached flow, not storage.
     */
    private fun getMutablePreferencesFlow(serialNumber: String): MutableStateFlow<PreferencesData> {
        return preferencesDataFlows.getOrPut(serialNumber) {
            val prefs = PreferencesData(
                name = localPreferences.getNameFor(serialNumber),
                showTenths = localPreferences.getShowTenthsFor(serialNumber),
                units = localPreferences.getTemperatureUnitsFor(serialNumber)
            )
            MutableStateFlow(prefs)
        }
    }

    /**
     * Returns null without a signed-in user. Otherwise it returns the cached holder, creating one
     * for the current user id on first use; the cache lasts until sign-out or destroy clears it.
     */
    internal fun getCloudHolder(serialNumber: String): CloudHolder? {
        val userId = getAuthUserId()
        if (userId == null) {
            return null
        }

        return cloudManagers.getOrPut(serialNumber) {
            CloudHolder.create(serialNumber, userId, analyticsManager)
        }
    }

    /**
     * The BLE input starts with a placeholder probe stamped with the stored last-seen time and
     * flagged stale when that time is stale. While flagged, arbitration returns cloud data
     * whenever it exists, until the framework delivers fresh data.
     */
    private fun getFlowHolder(serialNumber: String): FlowHolder? {
        return flowHolders.getOrPut(serialNumber) {
            val localTimestamp = localPreferences.getLastSeenTimestampFor(serialNumber)
            val timestamp = Timestamp(localTimestamp)

            FlowHolder(
                ::arbitrateData,
                bleProbeStatusFlow = MutableStateFlow(
                    ProbeData(
                        serialNumber = serialNumber,
                        probeState = Probe.create(serialNumber).copy(
                            statusNotificationsStale = timestamp.isStaleStatusNotification()
                        ),
                        timestamp = timestamp
                    )
                )
            )
        }
    }

    private fun notifyPrefsChange() {
        preferencesState.tryEmit(Unit)
    }

    /**
     * Builds the initial cloud probe document for listen from the locally stored name, units and
     * tenths setting.
     */
    private fun PreferencesRepository.toFirestore(userId: String, serialNumber: String): CloudProbeDocument {
        val userKey = CloudFirestoreManager.UserKey(userId)
        val preferences = CloudProbeDocument.Preferences(
            name = getNameFor(serialNumber),
            temperatureUnit = CloudProbeDocument.Preferences.TemperatureUnit.fromApp(getTemperatureUnitsFor(serialNumber)),
            showTenths = getShowTenthsFor(serialNumber)
        )
        return CloudProbeDocument(
            userId,
            CloudFirestoreManager.ProbeKey(userKey, serialNumber),
            serialNumber,
            CloudFirestoreManager.UserKey(userId),
            preferences = preferences
        )
    }

    /**
     * Holds a serial's BLE and cloud inputs, the arbitrated output, and a private copy of the last
     * arbitration result read by the stale timer.
     */
    internal data class FlowHolder(
        val arbitration: (ProbeData?, ProbeData?) -> ProbeData?,
        val bleProbeStatusFlow: MutableStateFlow<ProbeData?> = MutableStateFlow(null),
        val cloudProbeStatusFlow: MutableStateFlow<ProbeData?> = MutableStateFlow(null),
        val arbitratedProbeStatusFlow: MutableStateFlow<ProbeData?> = MutableStateFlow(null)
    ){

        private var deviceProbeStatusJob: Job? = null
        /**
         * Written by both the combine collector and the stale timer.
         */
        private var currentArbitrationValue: ProbeData? = null
        private var staleArbitrationJob: Job? = null

        // Arbitrates between the two data sources and re-publishes the current value
        // once its status notifications have gone stale.
        init {
            // Both inputs are StateFlows, so combine emits as soon as it starts, then again on
            // each change to either side.
            combine(bleProbeStatusFlow, cloudProbeStatusFlow) { device, cloud ->
                arbitration(device, cloud)
            }.onEach { aggregate ->
                val currentArb = currentArbitrationValue
                if (currentArb != null) {
                    synchronized(currentArb) {
                        currentArbitrationValue = aggregate
                    }
                } else {
                    currentArbitrationValue = aggregate
                }
                // A StateFlow drops a value equal to the one it already holds.
                arbitratedProbeStatusFlow.emit(aggregate)
            }.onCompletion {
                if (it != null) {
                    when (it) {
                        is CancellationException -> {
                            Log.e(
                                "ProbeSyncManager.Cloud",
                                "Arbitration flow completed; cancelled via ${it.message}"
                            )
                        }
                        else -> {
                            Log.e(
                                ProbeSyncManager::class.simpleName,
                                "Exception in arbitration flow: ${it.message}"
                            )
                        }
                    }
                } else {
                    Log.e(
                        ProbeSyncManager::class.simpleName,
                        "Arbitration flow completed."
                    )
                }
            }.launchIn(MainScope())

            MainScope().apply {
                // Every 1500 ms, if the last arbitrated value's timestamp counts as stale, it is
                // passed through updateArbitrationData with its own server timestamp and error
                // count, stored and republished. This repeats on every tick while it stays stale.
                staleArbitrationJob = launch {
                    while (isActive) {
                        delay(1500)
                        var aggregate: ProbeData? = null
                        val currentProbeData = currentArbitrationValue
                        if (currentProbeData != null) {
                            synchronized(currentProbeData) {
                                if (currentProbeData.timestamp.isStaleStatusNotification()
                                ) {
                                    aggregate = currentProbeData.updateArbitrationData(
                                        currentProbeData.serverTimestamp,
                                        currentProbeData.probeStatusUpdateErrorCount
                                    )
                                    currentArbitrationValue = aggregate
                                }
                            }
                        }

                        aggregate?.let {
                            arbitratedProbeStatusFlow.emit(it)
                        }
                    }
                }
            }
        }

        /**
         * Starts at most one collector. The job is cleared on completion, so the holder can be fed
         * again later.
         */
        fun collectFromFramework(frameworkFlow: StateFlow<Probe>, onEachHandler: suspend (ProbeData) -> Unit) {
            if (deviceProbeStatusJob != null) {
                return
            }
            // Each framework probe is copied onto the previous record, so fields other than
            // probeState and timestamp carry over; the timestamp is always the receipt time.
            var previousProbeData: ProbeData? = null
            frameworkFlow.map { probe ->
                val timestamp = Timestamp(System.currentTimeMillis())
                val probeData = previousProbeData?.copy(probeState = probe, timestamp = timestamp)
                    ?: ProbeData(serialNumber = probe.serialNumber, probeState = probe, timestamp = timestamp)
                previousProbeData = probeData
                probeData
            }.onEach {
                onEachHandler(it)
            }.onCompletion {
                Log.w("ProbeSyncManager.Cloud","Finished collecting on framework flow.")
                deviceProbeStatusJob = null
            }.launchIn(MainScope()).also {
                deviceProbeStatusJob = it
            }
        }

        /**
         * Cancels the framework collector and the stale timer and clears both job fields.
         */
        fun remove() {
            deviceProbeStatusJob?.cancel()
            deviceProbeStatusJob = null

            staleArbitrationJob?.cancel()
            staleArbitrationJob = null

        }

    }

    /**
     * Pairs the status and probe document managers for one serial with a prediction manager that
     * runs on the status documents.
     */
    internal data class CloudHolder (
        val probeStatus: CloudProbeStatusManager,
        val probe: CloudProbesManager
    ){
        private var probeDocumentJob: Job? = null
        private var probeStatusDocumentJob: Job? = null

        /**
         * Stopped when the status listener completes.
         */
        private val linearizationTimer = DefaultLinearizationTimerImpl()
        private val predictionManager = PredictionManager(linearizationTimer)

        /**
         * Ignored while a listener is active. The job is cleared on completion so a later call can
         * restart it.
         */
        fun collectFromCloudProbeDocument(
            document: CloudProbeDocument,
            onEachHandler: (suspend (CloudProbeDocument?) -> Unit)
        ) {
            if (probeDocumentJob != null) {
                return
            }
            probe.listen(document).onEach {
                onEachHandler(it)
            }.onCompletion {
                Log.w(
                    "ProbeSyncManager.Cloud",
                    "Finished collecting cloud probe doc updates for ${probe.serialNumber}"
                )
                probeDocumentJob = null
            }.launchIn(MainScope()).also {
                probeDocumentJob = it
            }
        }

        fun collectFromCloudProbeStatusDocument(
            onDocumentUpdateHandler: (suspend (CloudProbeStatusDocument?, PredictionInfo?) -> Unit),
            onLinearizedProgressHandler: ((PredictionInfo, Boolean) -> Unit)
        ) {
            if (probeStatusDocumentJob != null) {
                return
            }

            probeStatus.listen()
                .onEach {
                    // Prediction info from the document payload is refined by the prediction
                    // manager using the document's max sequence number. Without that number or
                    // without payload prediction info, the payload value (possibly null) is passed
                    // on unchanged.
                    var predictionInfo = it?.toPredictionInfo()
                    if (predictionInfo != null && it?.maxSequenceNumber != null) {
                        // perform prediction calculations on top of initial prediction info from document payload
                        predictionInfo =
                            predictionManager.updatePredictionStatus(
                                predictionInfo,
                                it.maxSequenceNumber!!.toInt().toUInt()
                            )
                    }
                    onDocumentUpdateHandler(it, predictionInfo)
                }
                .onCompletion {
                    Log.w(
                        "ProbeSyncManager.Cloud",
                        "Finished collecting cloud probe status doc updates for ${probeStatus.serialNumber}"
                    )
                    linearizationTimer.stop()
                    probeStatusDocumentJob = null
                }.launchIn(MainScope()).also {
                    probeStatusDocumentJob = it
                }

            // Registered only when a new listener is started above. It receives the prediction
            // info the manager produces between documents.
            predictionManager.setPredictionCallback(onLinearizedProgressHandler)
        }


        /**
         * Cancels both listener jobs before removing the two document managers.
         */
        fun remove() {
            probeDocumentJob?.cancel()
            probeDocumentJob = null

            probeStatusDocumentJob?.cancel()
            probeStatusDocumentJob = null

            probeStatus.remove()
            probe.remove()
        }



        companion object {
            /**
             * Both managers are built for the same user key and serial.
             */
            fun create(
                serialNumber: String,
                userId: String,
                analyticsManager: AnalyticsManager
            ): CloudHolder {
                val userKey = CloudFirestoreManager.UserKey(userId)
                val cloudProbeDocumentManager =
                    CloudFirestoreManager.getProbesManager(userId, userKey, serialNumber)
                val cloudProbeStatusDocumentManager =
                    CloudFirestoreManager.getProbeStatusManager(
                        userId,
                        userKey,
                        serialNumber,
                        analyticsManager
                    )

                return CloudHolder(cloudProbeStatusDocumentManager, cloudProbeDocumentManager)
            }
        }
    }
}
