package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.failed
import inc.combustion.app.utils.retryIO
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.doNothing
import inc.combustion.app.LOG_TAG
import inc.combustion.app.cloud.isStaleStatusNotification
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.DeviceMetadata
import inc.combustion.app.data.DeviceMetadata.Companion.withUpdatedRssi
import inc.combustion.app.data.DiscoveredProbesState
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.Timestamp
import inc.combustion.app.data.UploadState
import inc.combustion.app.data.meatnet.AWSCertificateStatus
import inc.combustion.app.data.meatnet.AWSCertificateType
import inc.combustion.app.data.meatnet.ECEncryption
import inc.combustion.app.data.meatnet.NodeAWSBrokerRequest
import inc.combustion.app.data.meatnet.NodeAWSBrokerResponse
import inc.combustion.app.data.meatnet.NodeAWSCertRequest
import inc.combustion.app.data.meatnet.NodeAWSCertResponse
import inc.combustion.app.data.meatnet.NodeKeyExchangeRequest
import inc.combustion.app.data.meatnet.NodeKeyExchangeResponse
import inc.combustion.app.data.meatnet.NodeMessageType
import inc.combustion.app.data.meatnet.NodeReadManufacturingInfoRequest
import inc.combustion.app.data.meatnet.NodeReadManufacturingInfoResponse
import inc.combustion.app.data.meatnet.NodeWiFiConnectRequest
import inc.combustion.app.data.meatnet.NodeWiFiConnectResponse
import inc.combustion.app.data.meatnet.NodeWiFiDisconnectRequest
import inc.combustion.app.data.meatnet.NodeWiFiDisconnectResponse
import inc.combustion.app.data.meatnet.NodeWiFiEnableRequest
import inc.combustion.app.data.meatnet.NodeWiFiEnableResponse
import inc.combustion.app.data.meatnet.NodeWiFiNetworkFoundRequest
import inc.combustion.app.data.meatnet.NodeWiFiScanRequest
import inc.combustion.app.data.meatnet.NodeWiFiScanResponse
import inc.combustion.app.data.meatnet.NodeWiFiSetCountryCodeRequest
import inc.combustion.app.data.meatnet.NodeWiFiSetCountryCodeResponse
import inc.combustion.app.data.meatnet.NodeWiFiStatusRequest
import inc.combustion.app.data.meatnet.NodeWiFiStatusResponse
import inc.combustion.app.data.meatnet.WiFiSecurityProtocol
import inc.combustion.app.data.meatnet.getCRC16CCITT
import inc.combustion.app.managers.LogDataSyncManager
import inc.combustion.app.managers.NotificationChecker
import inc.combustion.app.managers.ProbeSyncManager
import inc.combustion.app.managers.SoundChecker
import inc.combustion.app.managers.SoundManager
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.managers.valueobjects.CountryCode
import inc.combustion.app.utils.IoDispatcher
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceDiscoveredEvent
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeDiscoveredEvent
import java.io.File
import java.io.FileOutputStream
import java.security.PublicKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Retry n times with exponential backoff on failures.
 */
private suspend inline fun <reified T: GenericNodeResponse>
        /**
         * If every retry fails, returns the last failed response, or null when a different
         * exception ended the retries.
         */
        retryGenericResponseRequest(noinline request: suspend () -> T): T? {
    return try {
        retryIO(
            factor = 1.5        // exponential backoff
        ) {
            val response = request()
            // Throwing turns a failed response into another attempt.
            if (response.failed()) {
                throw GenericNodeResponseException(response)
            }
            return@retryIO response
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.w("retryGenericResponseRequest", "all retries failed", e)
        (e as? GenericNodeResponseException)?.response as? T?
    }
}

/**
 * A repository to own the state of all Combustion devices -- both those available on a
 * local network and those known from historical or synced state.
 */
@Singleton
class DevicesRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val preferencesRepository: PreferencesRepository,
    private val permissionsRepository: PermissionsRepository,
    private val settings: SettingsRepository,
    private val soundManager: SoundManager,
    private val userSyncManager: UserSyncManager,
    internal val probeSyncManager: ProbeSyncManager,
    internal val logDataSyncManager: LogDataSyncManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /** Holder type for probe data state. */
    internal data class ProbeHolder(
        val flow: MutableStateFlow<ProbeData>,
        val uploadStateFlow: MutableStateFlow<UploadState>,
        val notificationChecker: NotificationChecker,
        val soundChecker: SoundChecker,
        val collectJob: Job,
        var lastUpdateTimestamp: Timestamp,
    ) {
        /**
         * Stops forwarding status updates and releases both checkers. Every caller also removes
         * the holder from _probes, so a finished holder is never looked up again.
         */
        fun finish() {
            collectJob.cancel()
            notificationChecker.destroy()
            soundChecker.destroy()
        }
    }

    /** Holder type for probe metadata state. */
    internal data class ProbeMetadataHolder(
        val flow: MutableStateFlow<DeviceMetadata>,
        val notificationChecker: NotificationChecker,
        var smoothedRssiJob: Job?,
    )

    /** Firmware update status. */
    sealed interface NeedsUpdate {
        /**
         * Only Yes counts as needing an update. logicalOr is critical when either side is
         * critical. Examples: No or Yes(false) gives Yes(false), Yes(false) or Yes(true) gives
         * Yes(true), and No or No gives No.
         */
        val value: Boolean
            get() = this is Yes
        private val needsCriticalUpdate: Boolean
            get() = when (this) {
                is Yes -> critical
                No -> false
            }

        fun logicalOr(that: NeedsUpdate): NeedsUpdate =
            if (this.value || that.value)
                Yes(this.needsCriticalUpdate || that.needsCriticalUpdate)
            else
                No

        data object No : NeedsUpdate

        data class Yes(val critical: Boolean) : NeedsUpdate
    }

    /** Backing job for discovered probe processing. */
    private var discoveryJob: Job? = null

    /** Backing job for probes in extended range proximity processing. */
    private var proximityJob: Job? = null

    /** Job for node firmware state processing. */
    private var firmwareJob: Job? = null

    /** Job for node message processing. */
    private var nodeMessagesJob: Job? = null

    // Linked probes, null if linking is disabled, non-null set otherwise.
    private var _linkedProbes: MutableSet<String>? = userSyncManager.linkedProbes()?.toMutableSet()

    /** Probe state flows indexed by serial number. */
    internal val _probes = HashMap<String, ProbeHolder>()

    /** Mutable DiscoveredProbesState backing state flow. */
    private val _discoveredProbesState =
        MutableStateFlow(DiscoveredProbesState(isLinkingEnabled))

    // Set of all known probes, whether available or not.
    internal val _knownProbes = LinkedHashMap<String, ProbeMetadataHolder>()

    /** Mutable known probes state flow. */
    internal val _knownProbesState =
        MutableStateFlow(DiscoveredProbesState(isLinkingEnabled))

    /** FirmwareUpdate status flow. */
    internal val _firmwareUpdateNeededState = MutableStateFlow<NeedsUpdate>(NeedsUpdate.No)

    /** Is service Bluetooth discovery active? */
    private var isStarted = false

    /** Returns true is linking is activated. */
    private inline val isLinkingEnabled
        get() = preferencesRepository.isLinkingActivated()

    /** The linked probes, or null when linking is not enabled. */
    val linkedProbes: List<String>?
        get() = _linkedProbes?.toList()

    /** Whether or not any probe needs an update. */
    private var probeFirmwareUpdateNeeded: NeedsUpdate = NeedsUpdate.No

    /** Whether or not a node needs an update. */
    internal var nodeFirmwareUpdateNeeded: NeedsUpdate = NeedsUpdate.No

    /** Read-only View of DiscoveredProbesState flow. */
    val discoveredProbesState: StateFlow<DiscoveredProbesState> = _discoveredProbesState.asStateFlow()

    /** Whether or not the device needs a firmware update. */
    internal val firmwareUpdateNeeded: NeedsUpdate
        get() = probeFirmwareUpdateNeeded.logicalOr(nodeFirmwareUpdateNeeded)

    /** Read-only View of NeedsUpdate status flow. */
    val firmwareUpdateNeededState: StateFlow<NeedsUpdate> = _firmwareUpdateNeededState.asStateFlow()

    /** Read-only View of DiscoveredProbesState flow. */
    val knownProbesState: StateFlow<DiscoveredProbesState> = _knownProbesState.asStateFlow()

    /** Initialize state. */
    init {
        // The callback is registered only while linking is off. When linking is on, cloud sync
        // starts right away, so either way it starts once.
        if (!preferencesRepository.isLinkingActivated()) {
            preferencesRepository.setIsLinkingActivatedUpdateCallback {
                Log.i(LOG_TAG, "Linking activated callback; setting empty linked probe list")
                // Disconnect all probes
                _probes.values.forEach { it.finish() }

                _probes.clear()
                // An empty set rather than null marks linking as enabled. It is set before
                // initializeCloudSync, so the first sync is compared with an empty set and unlinks
                // nothing.
                _linkedProbes = mutableSetOf()
                initializeCloudSync()

                DeviceManager.instance.setProbeAllowlist(_linkedProbes)

                _knownProbesState.update { it.copy(isLinkingEnabled = true) }
                // The discovered list is emptied because all holders were just finished and
                // cleared.
                _discoveredProbesState.update {
                    DiscoveredProbesState(isLinkingEnabled = true, emptyList())
                }
            }
        } else {
            initializeCloudSync()
        }
    }

    /** Initialize state when the repository is started. */
    fun start() {
        // Repeated calls are ignored until destroy resets isStarted.
        if (!isStarted) {
            // Holders for linked probes are created before the collectors below start delivering
            // events.
            setInitialState()
            collectDiscoveredProbes()
            collectProbesInProximity()
            collectNodeFirmwareState()
            collectNodeMessages()
            isStarted = true
        }
    }

    /** Release state when the repository is stopped. */
    fun destroy() {
        // Persist last seen timestamp for linked probes
        _linkedProbes?.forEach { serialNumber ->
            val lastSeen = probeMetadataStateFlow(serialNumber)?.value?.lastSeen

            if (lastSeen != null) {
                preferencesRepository.setLastSeenTimestampFor(serialNumber, lastSeen.timestamp)
            }
        }

        discoveryJob?.cancel()
        discoveryJob = null
        proximityJob?.cancel()
        proximityJob = null
        firmwareJob?.cancel()
        firmwareJob = null
        nodeMessagesJob?.cancel()
        nodeMessagesJob = null
        _probes.values.forEach { it.finish() }
        _probes.clear()
        _knownProbes.forEach { entry ->
            entry.value.smoothedRssiJob?.cancel()
            entry.value.notificationChecker.destroy()
        }
        _knownProbes.clear()
        probeSyncManager.destroy()
        logDataSyncManager.destroy()
        // Both lists restart empty, but keep the linking flag that is current at this moment.
        _discoveredProbesState.value = DiscoveredProbesState(isLinkingEnabled = isLinkingEnabled)
        _knownProbesState.value = DiscoveredProbesState(isLinkingEnabled = isLinkingEnabled)
        _firmwareUpdateNeededState.value = NeedsUpdate.No
        isStarted = false
    }

    /** Retrieve a StateFlow to a given probe flow. */
    fun probeDataStateFlow(serialNumber: String) = _probes[serialNumber]?.flow?.asStateFlow()

    /**
     * Returns null, and does nothing, when the probe has no holder.
     */
    fun stopRemoveFromHeatAlarm(serialNumber: String) =
        _probes[serialNumber]?.soundChecker?.silenceCookReady()

    fun stopOverheatedAlarm(serialNumber: String) =
        _probes[serialNumber]?.soundChecker?.silenceOverheatingSound()

    fun cancelPrediction(serialNumber: String, completionHandler: (Boolean) -> Unit) =
        DeviceManager.instance.cancelPrediction(serialNumber, completionHandler)

    fun setRemovalPrediction(
        serialNumber: String,
        removalTemperatureC: Double,
        completionHandler: (Boolean) -> Unit,
    ) = DeviceManager.instance
        .setRemovalPrediction(serialNumber, removalTemperatureC, completionHandler)

    fun configureFoodSafe(
        serialNumber: String,
        foodSafeData: FoodSafeData,
        completionHandler: (Boolean) -> Unit,
    ) = DeviceManager.instance.configureFoodSafe(
        serialNumber,
        foodSafeData,
        completionHandler
    )

    fun resetFoodSafe(serialNumber: String, completionHandler: (Boolean) -> Unit) =
        DeviceManager.instance.resetFoodSafe(serialNumber, completionHandler)

    // region Network packet sending
    internal suspend fun sendWiFiScan(nodeSerialNumber: String): NodeWiFiScanResponse? {
        // Each wrapper returns null when all retries fail or when the reply has a different type.
        return sendNodeRequestHelper(nodeSerialNumber, NodeWiFiScanRequest()) as? NodeWiFiScanResponse?
    }

    internal suspend fun sendWiFiStatus(nodeSerialNumber: String): NodeWiFiStatusResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeWiFiStatusRequest(nodeSerialNumber)
        ) as? NodeWiFiStatusResponse?
    }

    /**
     * The default country code is evaluated again on every call.
     */
    internal suspend fun setCountryCode(
        nodeSerialNumber: String,
        countryCode: CountryCode = CountryCode.localCountryCode,
    ): NodeWiFiSetCountryCodeResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeWiFiSetCountryCodeRequest(
                countryCode = countryCode.value
            )
        ) as? NodeWiFiSetCountryCodeResponse
    }

    internal suspend fun enableWiFi(
        nodeSerialNumber: String,
        enable: Boolean,
    ): NodeWiFiEnableResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeWiFiEnableRequest(nodeSerialNumber, enable)
        ) as? NodeWiFiEnableResponse
    }

    internal suspend fun setAWSBroker(
        nodeSerialNumber: String,
        awsBrokerUrl: String,
    ): NodeAWSBrokerResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeAWSBrokerRequest(awsBrokerUrl)
        ) as? NodeAWSBrokerResponse
    }

    internal suspend fun sendKeyExchange(
        nodeSerialNumber: String,
        publicKey: PublicKey,
    ): NodeKeyExchangeResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeKeyExchangeRequest(nodeSerialNumber, publicKey)
        ) as? NodeKeyExchangeResponse
    }

    /**
     * Send an AWS certificate to the given node. The ciphertext is split into parts of at most
     * 145 bytes, followed by a final part carrying the IV and tag.
     * Return the last AWS Certificate response, which should indicate whether the
     * cert is complete or not.
     */
    internal suspend fun sendAWSCert(
        nodeSerialNumber: String,
        certType: AWSCertificateType,
        cert: ECEncryption.EncryptionResult,
    ): NodeAWSCertResponse? {
        val maxPartSize = 145
        // Example: a 300-byte ciphertext gives 300 / 145 + 1 = 3 parts of 145, 145 and 10 bytes. A
        // 290-byte ciphertext also gives 3 parts, and the last data part is empty. An empty
        // ciphertext gives one empty part. totalParts counts only the data parts and never
        // includes the trailing part 255.
        val totalParts = cert.ciphertext.size / maxPartSize + 1
        // One CRC covers the whole ciphertext and is sent unchanged with every part, including
        // part 255. copyOf gives asUByteArray its own array, so cert.ciphertext itself is not
        // viewed as unsigned.
        val certCRC16 = cert.ciphertext.copyOf().asUByteArray().getCRC16CCITT()

        for (i in 0 until totalParts) {
            val currPartSize = if (i == totalParts-1) (cert.ciphertext.size % maxPartSize) else maxPartSize
            val chunk = cert.ciphertext.copyOfRange(i * maxPartSize, i * maxPartSize + currPartSize)
            val resp = sendAWSCertPart(nodeSerialNumber, certType, certCRC16, i, totalParts, chunk)
            // A null reply aborts the upload without sending the IV and tag part. Null means every
            // retry failed or the reply did not have the expected type.
            if (resp == null) {
                return null
            }
            // Any unsuccessful reply, or any status other than INCOMPLETE, ends the upload here.
            // The IV and tag part is therefore sent only after every data part came back
            // successful and INCOMPLETE.
            if (!resp.success || resp.certStatus != AWSCertificateStatus.INCOMPLETE) {
                // If we've reached a terminal state before the cert has been fully
                // sent, stop processing.
                Log.w(LOG_TAG, "Failed to send cert part $i with status ${resp.certStatus}, success ${resp.success}")
                return resp
            }
        }

        // Part number 255 marks the final part, which carries the IV and tag.
        return sendAWSCertPart(
            nodeSerialNumber,
            certType,
            certCRC16,
            255,
            totalParts,
            cert.iv + cert.tag,
        )
    }

    private suspend fun sendAWSCertPart(
        nodeSerialNumber: String,
        certType: AWSCertificateType,
        certCRC: UShort,
        part: Int,
        totalParts: Int,
        certPart: ByteArray,
    ): NodeAWSCertResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeAWSCertRequest(
                certType = certType,
                certCRC = certCRC,
                part = part,
                totalParts = totalParts,
                cert = certPart)
        ) as? NodeAWSCertResponse
    }

    internal suspend fun connectWiFi(
        nodeSerialNumber: String,
        ssid: String,
        passphrase: ECEncryption.EncryptionResult,
        protocol: WiFiSecurityProtocol,
        hidden: Boolean,
    ): NodeWiFiConnectResponse? {
        // The passphrase is passed already encrypted.
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeWiFiConnectRequest(
                ssid = ssid,
                passphrase = passphrase,
                securityProtocol = protocol,
                hidden,
            )
        ) as? NodeWiFiConnectResponse
    }

    internal suspend fun disconnectWiFi(nodeSerialNumber: String): NodeWiFiDisconnectResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeWiFiDisconnectRequest()
        ) as? NodeWiFiDisconnectResponse
    }

    internal suspend fun readManufacturingInfo(
        nodeSerialNumber: String
    ): NodeReadManufacturingInfoResponse? {
        return sendNodeRequestHelper(
            nodeSerialNumber,
            NodeReadManufacturingInfoRequest()
        ) as? NodeReadManufacturingInfoResponse
    }

    private suspend fun sendNodeRequestHelper(
        serialNumber: String,
        request: GenericNodeRequest,
    ): GenericNodeResponse? {
        // Retry the request; when all retries fail, fall back to any response carried by
        // a GenericNodeResponseException.
        try {
            // Each attempt turns the callback into a suspension. Success resumes with the
            // response, and failure throws GenericNodeResponseException carrying whatever response
            // arrived. The reply is then mapped by message id.
            val response = retryGenericResponseRequest(
                NodeRequestResponseLambda(this, serialNumber, request)
            )
            // A null result, for example from an unknown message id, falls through to the final
            // null.
            if (response != null) {
                return response
            }
        } catch (ex: Exception) {
            if (ex is CancellationException) throw ex
            Log.w("retryGenericResponseRequest", "all retries failed", ex)
            if (ex is GenericNodeResponseException) {
                val response = ex.response
                // This response is returned as received, without going through
                // handleGenericResponse. The caller's typed as? cast yields null unless it already
                // has that type.
                if (response != null) {
                    return response
                }
            }
        }

        return null
    }
    // endregion

    // region Generic request and response handling
    internal fun handleGenericResponse(response: GenericNodeResponse?): GenericNodeResponse? {
        // A null response stays null. An unknown message id is logged and also yields null.
        return response?.let {
            when (response.messageType) {
                NodeMessageType.WIFI_SCAN ->
                    NodeWiFiScanResponse.fromGenericNodeResponse(response)
                NodeMessageType.WIFI_STATUS ->
                    NodeWiFiStatusResponse.fromGenericNodeResponse(response)
                NodeMessageType.AWS_BROKER ->
                    NodeAWSBrokerResponse.fromGenericNodeResponse(response)
                NodeMessageType.WIFI_SET_COUNTRY_CODE ->
                    NodeWiFiSetCountryCodeResponse.fromGenericNodeResponse(response)
                NodeMessageType.KEY_EXCHANGE ->
                    NodeKeyExchangeResponse.fromGenericNodeResponse(response)
                NodeMessageType.WIFI_CONNECT ->
                    NodeWiFiConnectResponse.fromGenericNodeResponse(response)
                NodeMessageType.AWS_CERT ->
                    NodeAWSCertResponse.fromGenericNodeResponse(response)
                NodeMessageType.READ_MANUFACTURING_INFO -> {
                    NodeReadManufacturingInfoResponse.fromGenericNodeResponse(response)
                }
                NodeMessageType.WIFI_DISCONNECT ->
                    NodeWiFiDisconnectResponse.fromGenericNodeResponse(response)
                NodeMessageType.WIFI_ENABLE -> {
                    NodeWiFiEnableResponse.fromGenericNodeResponse(response)
                }
                else -> {
                    Log.w(LOG_TAG, "Unknown message type $response")
                    null
                }
            }
        }
    }

    /** SharedFlow for Wi-Fi network found packets. */
    private val _wiFiNetworkFoundFlow = MutableSharedFlow<NodeWiFiNetworkFoundRequest>()

    /** Read-only accessor to the Wi-Fi network found flow */
    internal val wiFiNetworkFoundFlow: SharedFlow<NodeWiFiNetworkFoundRequest> =
        _wiFiNetworkFoundFlow.asSharedFlow()

    /** SharedFlow for Wi-Fi status packets. */
    private val _wiFiStatusFlow = MutableSharedFlow<NodeWiFiStatusResponse>()

    /** Read-only accessor to the Wi-Fi status flow */
    internal val wiFiStatusFlow: SharedFlow<NodeWiFiStatusResponse> =
        _wiFiStatusFlow.asSharedFlow()

    internal suspend fun handleNodeResponse(message: GenericNodeResponse) {
        // Only WIFI_STATUS is forwarded. Other ids, and replies that fail to parse, are dropped.
        when (message.messageType) {
            NodeMessageType.WIFI_STATUS -> {
                val wiFiStatus = NodeWiFiStatusResponse.fromGenericNodeResponse(message)
                Log.d(LOG_TAG, "wiFiStatus $wiFiStatus")
                if (wiFiStatus != null) {
                    // A MutableSharedFlow with default settings has no replay and no buffer. emit
                    // suspends until current subscribers take the value, and with no subscribers
                    // the value is dropped.
                    _wiFiStatusFlow.emit(wiFiStatus)
                }
            }
            else -> doNothing
        }
    }

    internal suspend fun handleNodeRequest(message: GenericNodeRequest) {
        when (message.messageType) {
            // Only network-found requests are forwarded, and those that fail to parse are dropped.
            NodeMessageType.WIFI_NETWORK_FOUND -> {
                val networkFound =
                    NodeWiFiNetworkFoundRequest.fromGenericNodeRequest(message)
                Log.d(LOG_TAG, "wiFiNetworkFound $networkFound")

                if (networkFound != null) {
                    _wiFiNetworkFoundFlow.emit(networkFound)
                }
            }
            else -> doNothing
        }
    }
    // endregion Generic request and response handling

    /** A function that returns the currently overheating probes*/
    fun getOverheatingProbes() = _probes.filter { (_, value) ->
        value.flow.value.probeState.isOverheating
    }
        .keys
        .toList()

    /** A state flow for when probe preferences change */
    fun getPreferencesState(): Flow<Unit> = probeSyncManager.preferencesState

    /** Toggle a probe's temperature units */
    fun toggleTemperatureSetting(serialNumber: String) {
        // Flips between the two units. For example, CELSIUS becomes FAHRENHEIT.
        val units = probeSyncManager.getTemperatureUnitsFor(serialNumber).let {
            when (it) {
                TemperatureUnits.CELSIUS -> TemperatureUnits.FAHRENHEIT
                TemperatureUnits.FAHRENHEIT -> TemperatureUnits.CELSIUS
            }
        }
        probeSyncManager.setTemperatureUnitsFor(serialNumber, units)
    }

    /** Get temperature units for a probe */
    fun getUnitsFor(serialNumber: String) =
        probeSyncManager.getTemperatureUnitsFor(serialNumber)

    /** Toggle show/hide fractional temperature values */
    fun toggleShowTenths(serialNumber: String) {
        // Reads and then writes, so the stored value is inverted.
        val showTenths = probeSyncManager.getShowTenthsFor(serialNumber)
        probeSyncManager.setShowTenthsFor(serialNumber, !showTenths)
    }

    /** Export the probe's logs as CSV and share them. */
    suspend fun shareData(serialNumber: String) = withContext(Dispatchers.Default) {
        // Uses the current probe snapshot, which is null when there is no holder.
        val probeData = logDataSyncManager
            .exportLogsForDeviceAsCsv(
                serialNumber,
                probeDataStateFlow(serialNumber)?.value,
                "inc.combustion.app v2.3.2 release"
            )
        shareTextData(probeData.first, probeData.second)
    }
    suspend fun shareSessionData(serialNumber: String, sessionId: UInt) = withContext(Dispatchers.Default) {
        val probeData = logDataSyncManager
            .exportSessionLogsForDeviceAsCsv(
                serialNumber,
                sessionId,
                probeDataStateFlow(serialNumber)?.value,
                "inc.combustion.app v2.3.2 release"
            )
        shareTextData(probeData.first, probeData.second)
    }

    /**
     * Search the repository for this device
     * @param serialNumber
     * @return probe object or null
     */
    fun getProbeState(serialNumber: String) =
        probeSyncManager.getProbeStatusSyncState(serialNumber)?.probeState

    /**
     * Get the probe upload state flow for the given serial number.
     * @param serialNumber
     * @return probe UploadState flow
     */
    fun probeUploadStateFlow(serialNumber: String): StateFlow<UploadState>? =
        logDataSyncManager.uploadStateFlow(serialNumber)

    /**
     * Get the probe metadata flow for the given serial number. May be null if the serial number is
     * not recognized.
     * @param serialNumber
     * @return DeviceMetadata flow
     */
    fun probeMetadataStateFlow(serialNumber: String) =
        _knownProbes[serialNumber]?.flow?.asStateFlow()

    /** Returns the user preferences for the given probe serial number flow */
    fun probePreferencesStateFlow(serialNumber: String) =
        probeSyncManager.getPreferencesFlow(serialNumber)

    /**
     * Falls back to the serial number when no name is stored.
     */
    fun getNameFor(serialNumber: String) =
        probeSyncManager.getNameFor(serialNumber) ?: serialNumber

    /** Save the user preference to be a particular name for a given serial number */
    fun setNameFor(serialNumber: String, name: String) {
        probeSyncManager.setNameFor(serialNumber, name)
    }

    /**
     * Unlink the given probe;disconnect and optionally remove from the
     * linked probes list if linking is enabled.
     *
     * @param serialNumber to unlink
     */
    fun unlinkProbe(serialNumber: String) {
        Log.i(LOG_TAG, "Unlinking probe $serialNumber $_linkedProbes")
        // Does nothing when linking is disabled (_linkedProbes is null) or when the probe is not
        // linked.
        _linkedProbes?.let { linkedProbes ->
            if (!linkedProbes.contains(serialNumber)) {
                Log.i(LOG_TAG, "Aborting probe $serialNumber unlink; not linked")
                return
            }

            linkedProbes.remove(serialNumber)

            // Update linked probes via user synchronizer.
            userSyncManager.removeLinkedProbe(serialNumber)

            // The holder is finished here. Its collectors stop, and the probe is gone from later
            // firmware checks.
            _probes.remove(serialNumber)?.finish()

            DeviceManager.instance.setProbeAllowlist(linkedProbes)

            // The probe stays in the known list, and only its isLinked flag is cleared.
            _knownProbes[serialNumber]?.flow?.update {
                it.copy(isLinked = false)
            }

            _discoveredProbesState.update { state ->
                state.copy(
                    probes = state.probes.filter { it != serialNumber }
                )
            }
        }
    }

    /** Return a live flow related to a probe with a provided serial number */
    fun createLogFlow(serialNumber: String) =
        logDataSyncManager.createLogFlowForDevice(serialNumber, false)

    fun getAllLogs(serialNumber: String) = logDataSyncManager.allLogs(serialNumber)
    fun getAllLogsBySession(serialNumber: String) = logDataSyncManager.allLogsBySession(serialNumber)
    fun getLogsForSession(serialNumber: String, sessionID: UInt) =
        logDataSyncManager.sessionLogs(serialNumber, sessionID)

    fun getOnlineProbes(): List<String> {
        val probeList = getFilteredProbeList { serialNumber ->
            _probes[serialNumber]?.flow?.value
                ?.dataSource != DataSource.Offline
        }

        // When linking is disabled, the result is the discovered list, sorted. A linked probe
        // without a holder counts as online, because a null data source is not Offline.
        return probeList ?: discoveredProbesState.value.probes.sorted()
    }

    /**
     * A linked probe without a holder is excluded, because null == false is false. The result is
     * null when linking is disabled.
     */
    fun getOfflineProbes(): List<String>? = getFilteredProbeList { serialNumber ->
        _probes[serialNumber]?.flow?.value?.dataSource?.isConnected == false
    }

    /**
     * Filter the linked probes using a predicate returning true for those probes to include.
     *
     * @param filter predicate returning true for linked probes to include.
     * @return Null if linking is not enabled, the filtered list otherwise.
     */
    private fun getFilteredProbeList(filter: (String) -> Boolean): List<String>? {
        // Fail early and in consistent order
        if (!preferencesRepository.isLinkingActivated()) {
            return null
        }

        // The linked set is read from userSyncManager rather than from _linkedProbes.
        return userSyncManager.linkedProbes()?.filter(filter)
    }

    /** Collect DeviceManager discovery flow during Service execution. */
    private fun collectDiscoveredProbes() {
        discoveryJob = MainScope().launch {
            DeviceManager.instance.discoveredProbesFlow.collect(
                ProbeDiscoveredCollector(this, this@DevicesRepository)
            )
        }
    }

    /** Collect probes in proximity for linking during Service execution. */
    private fun collectProbesInProximity() {
        proximityJob = MainScope().launch {
            DeviceManager.instance.deviceProximityFlow.collect(
                ProbeProximityCollector(this, this@DevicesRepository)
            )
        }
    }

    internal fun collectProbeProximityUpdates(serialNumber: String) {
        // A known probe with no RSSI job, such as one added from the linked list, first gets its
        // current smoothed RSSI and a new lastSeen, then a job is started. An unknown probe is
        // added together with a new job.
        if (_knownProbes.containsKey(serialNumber)) {
            // Only start a proximity job if one isn't already running.
            if (_knownProbes[serialNumber]?.smoothedRssiJob == null) {
                Log.i(LOG_TAG, "Thermometer $serialNumber already known; starting proximity job")

                // Update probe metadata
                _knownProbes[serialNumber]?.also { probeMetadata ->
                    DeviceManager.instance.deviceSmoothedRssiFlow(serialNumber)?.value?.also {
                        probeMetadata.flow.update { metadata ->
                            metadata.withUpdatedRssi(it)
                                .copy(lastSeen = Timestamp())
                        }
                    }
                }

                _knownProbes[serialNumber]?.smoothedRssiJob = getSmoothedRssiJob(serialNumber)
            }
        } else {
            addProbeToKnownProbes(serialNumber, Timestamp(), getSmoothedRssiJob(serialNumber))
        }
    }

    /**
     * Add a probe with a provided serial number to the list of known probes.
     */
    private fun addProbeToKnownProbes(
        serialNumber: String,
        lastSeenTimestamp: Timestamp,
        smoothedRssiFlow: Job?,
    ) {
        // Ensure probe hasn't already been added before continuing
        if (_knownProbes.containsKey(serialNumber)) {
            return
        }

        // The linked flag is taken once here. Later changes go through updates to the flow.
        val isLinked = _linkedProbes?.contains(serialNumber) ?: false
        val newProbeMetadata =
            DeviceMetadata(
                serialNumber,
                CombustionProductType.PROBE,
                isLinked,
                lastSeen = lastSeenTimestamp,
            )
        _knownProbes[serialNumber] = ProbeMetadataHolder(
            flow = MutableStateFlow(newProbeMetadata),
            notificationChecker = NotificationCheckerProvider.getChecker(
                serialNumber = serialNumber,
                context = context,
                preferencesRepository = preferencesRepository,
                permissions = permissionsRepository,
                settings = settings,
                probeSyncManager = probeSyncManager,
            ),
            smoothedRssiJob = smoothedRssiFlow,
        )

        // The known list keeps insertion order because _knownProbes is a LinkedHashMap.
        _knownProbesState.update { it.copy(probes = _knownProbes.keys.toList()) }
    }

    /**
     * Returns null when DeviceManager has no smoothed RSSI flow for the serial, so no job is
     * tracked. Every RSSI value refreshes lastSeen and sets isStale to true.
     */
    private fun getSmoothedRssiJob(serialNumber: String): Job? {
        // Track smoothed RSSI updates for the probe
        return DeviceManager.instance.deviceSmoothedRssiFlow(serialNumber)?.onEach { rssi ->
            _knownProbes[serialNumber]?.also { probeMetadata ->
                probeMetadata.flow.update { metadata ->
                    metadata.withUpdatedRssi(rssi).copy(
                        lastSeen = Timestamp(),
                        isActive = true
                    )
                }

                // A probe is auto-linked only while linking is activated, when it is within
                // linking proximity and not yet linked. The local set, the user sync, the
                // allowlist and the metadata flag are all updated.
                if (preferencesRepository.isLinkingActivated()) {
                    _linkedProbes?.let { linkedProbes ->
                        if (probeMetadata.flow.value.isWithinLinkingProximity &&
                            !linkedProbes.contains(serialNumber)
                        ) {
                            Log.i(LOG_TAG, "Adding $serialNumber to linked probes")

                            // Update linked probes
                            _linkedProbes?.add(serialNumber)

                            // Update linked probes via user synchronizer.
                            userSyncManager.addLinkedProbe(serialNumber)

                            DeviceManager.instance.setProbeAllowlist(linkedProbes)

                            probeMetadata.flow.update { it.copy(isLinked = true) }
                        }
                    }
                }
            }
        }?.launchIn(MainScope())
    }

    /** Collect node requests. */
    private fun collectNodeMessages() {
        // This collector only emits to the Wi-Fi shared flows and never touches the probe maps.
        nodeMessagesJob = CoroutineScope(ioDispatcher).launch {
            DeviceManager.instance.genericNodeRequestFlow.collect(
                NodeMessageCollector(this@DevicesRepository, this)
            )
        }
    }

    /** Start collecting data updates for the given probe. */
    internal fun collectProbeDataUpdates(serialNumber: String) {
        Log.d(LOG_TAG, "Probe Discovered $serialNumber")
        if (!_probes.containsKey(serialNumber)) {
            // lastSeen comes from the value persisted by destroy, and it sets the stale
            // notification flag on the initial state.
            val lastSeenTimestamp =
                Timestamp(preferencesRepository.getLastSeenTimestampFor(serialNumber))
            val model = Probe.create(serialNumber)
            val data = ProbeData(
                serialNumber = serialNumber,
                probeState = model.copy(
                    statusNotificationsStale = lastSeenTimestamp.isStaleStatusNotification()
                ),
                timestamp = lastSeenTimestamp,
            )

            val holder = ProbeHolder(
                flow = MutableStateFlow(data),
                uploadStateFlow = MutableStateFlow(UploadState.Unavailable),
                notificationChecker = NotificationCheckerProvider.getChecker(
                    serialNumber = serialNumber,
                    context = context,
                    preferencesRepository = preferencesRepository,
                    permissions = permissionsRepository,
                    settings = settings,
                    probeSyncManager = probeSyncManager,
                ),
                soundChecker = SoundChecker(
                    serialNumber = serialNumber,
                    soundManager = soundManager,
                    settings = settings,
                    devicesRepository = this,
                ),
                collectJob = MainScope().launch {
                    // Launch a job to forward status updates to the flow
                    probeSyncManager.getProbeStatusSyncFlow(serialNumber)?.collect(
                        ProbeDataUpdateCollector(this@DevicesRepository, serialNumber)
                    )
                },
                lastUpdateTimestamp = Timestamp(),
            )

            // The holder must be stored before updateProbeLists runs. That call runs
            // collectProbeDataUpdates again for each linked probe, including this one. The
            // containsKey check ends that recursion only once this entry exists.
            _probes[serialNumber] = holder

            // Update probe lists to include the new probe.
            updateProbeLists()
        } else {
            // Probe already known
            val probes = _discoveredProbesState.value.probes.toMutableSet()
            probes.add(serialNumber)
            _discoveredProbesState.update { it.copy(probes = probes.toList()) }
        }
    }

    /** Collect node firmware state from DeviceManager. */
    private fun collectNodeFirmwareState() {
        firmwareJob = MainScope().launch {
            DeviceManager.instance.networkFirmwareState.collect(
                NodeFirmwareStateCollector(this@DevicesRepository)
            )
        }
    }

    /** Check probe connected state for firmware updates and update state. */
    internal fun updateProbeFirmwareNeeded() {
        // Take snapshot of probe list in case an update interrupts us.
        val probes = _probes.entries.toList()

        // Only probes whose known metadata reports Bluetooth are checked. A missing product type
        // or firmware version counts as No. Example: probes needing Yes(false) and Yes(true)
        // combine to Yes(true), and an empty map gives No.
        val needs =
            probes.map { (probeID, holder) ->
                holder.flow.value.probeState.baseDevice.let { device ->
                    device.productType?.let { productType ->
                        device.fwVersion?.let { fwVersion ->
                            when (_knownProbes[probeID]?.flow?.value?.dataSource) {
                                // In order to provide a visual indication, the state of each device
                                // is aggregated below. If bluetooth is connected, we can query
                                // firmware update status of the device. Otherwise, assume there is
                                // no firmware update available.
                                DataSource.Bluetooth -> {
                                    if (DfuRepository.deviceNeedsUpdate(productType, fwVersion)) {
                                        NeedsUpdate.Yes(
                                            DfuRepository.isUpdateCritical(
                                                productType,
                                                fwVersion
                                            )
                                        )
                                    } else {
                                        NeedsUpdate.No
                                    }
                                }
                                else -> {
                                    NeedsUpdate.No
                                }
                            }
                        }
                    }
                } ?: NeedsUpdate.No
            }
        probeFirmwareUpdateNeeded = needs.reduceOrNull { a, b ->
            a.logicalOr(b)
        } ?: NeedsUpdate.No

        _firmwareUpdateNeededState.value = firmwareUpdateNeeded
    }

    /**
     * Update the current probe lists based on the current state. Offline probes are excluded
     * from the discovered probes list.
     */
    internal fun updateProbeLists() {
        // Firmware state is refreshed before the lists change.
        updateProbeFirmwareNeeded()

        // Update discovered probes list to include all non-offline connected probes.
        _discoveredProbesState.update { state ->
            state.copy(
                probes = _probes.keys.filter { serialNumber ->
                    _knownProbes[serialNumber]?.flow?.value?.dataSource != DataSource.Offline
                }
            )
        }

        // Add any known linked probes to the known probe list.
        _linkedProbes?.forEach { serialNumber ->
            addProbeToKnownProbes(
                serialNumber = serialNumber,
                lastSeenTimestamp = Timestamp(
                    preferencesRepository.getLastSeenTimestampFor(serialNumber)
                ),
                smoothedRssiFlow = null
            )
            // For a probe that already has a holder, this adds it back to the discovered list. A
            // linked probe with a holder therefore ends up listed even if the filter above dropped
            // it as Offline.
            collectProbeDataUpdates(serialNumber)
        }
    }

    /** Update the list of linked probes based on recent synchronization changes. */
    private fun cloudSyncLinkedProbeList() {
        // Mark each linked probe as known and linked
        _linkedProbes?.forEach { serialNumber ->
            if (_knownProbes.containsKey(serialNumber)) {
                // Mark the known probe as linked
                _knownProbes[serialNumber]?.flow?.also { flow ->
                    flow.value = flow.value.copy(isLinked = true)
                }
            } else {
                addProbeToKnownProbes(
                    serialNumber = serialNumber,
                    lastSeenTimestamp = Timestamp(
                        preferencesRepository.getLastSeenTimestampFor(serialNumber)
                    ),
                    smoothedRssiFlow = null
                )
            }
            // Trigger discovery/connection of linked probe
            collectProbeDataUpdates(serialNumber)
        }

        // The discovered list is replaced by all linked probes. It becomes empty when linking is
        // disabled.
        _discoveredProbesState.update {
            it.copy(
                probes = _linkedProbes?.toList() ?: emptyList()
            )
        }
    }

    private fun setInitialState() {
        // The initial state comes entirely from updateProbeLists.
        updateProbeLists()
    }

    private fun initializeCloudSync() {
        userSyncManager.preferencesFlow.onEach { data ->
            val syncLinkedProbes: MutableSet<String> =
                data.linkedProbes?.toMutableSet() ?: mutableSetOf()
            // This is set equality. While _linkedProbes is null, every sync differs, even when it
            // carries no probes.
            if (_linkedProbes != syncLinkedProbes) {
                // Attempt to erase any initialized probe connections if not in sync
                _linkedProbes?.let { probesToUnlink ->
                    probesToUnlink.subtract(syncLinkedProbes).forEach {
                        unlinkProbe(it)
                    }
                }

                // The new set is shared with the allowlist and re-applied to the known and
                // discovered lists below.
                _linkedProbes = syncLinkedProbes
                DeviceManager.instance.setProbeAllowlist(_linkedProbes)
                cloudSyncLinkedProbeList()
            }
        }.launchIn(MainScope())
    }

    private fun shareTextData(fileName: String, fileData: String) {
        try {
            // Exports go under filesDir/csv. FileProvider can serve the file only if its declared
            // paths cover this directory, and the authority must match the declared provider.
            val files = File(context.filesDir, "csv")
            if (!files.exists()) {
                files.mkdir()
            }
            val newFile = File(files, fileName)
            // Exporting with the same file name overwrites the earlier file.
            FileOutputStream(newFile).use {
                it.write(fileData.toByteArray())
            }
            val contentUri =
                FileProvider.getUriForFile(
                    context,
                    "inc.combustion.app.fileprovider",
                    newFile
                )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                // NEW_TASK is needed because the activity is started from the application context.
                // The read grant lets the receiving app open the content URI.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                setDataAndType(contentUri, "text/plain")
                putExtra(Intent.EXTRA_STREAM, contentUri)
            }
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            // Any failure while writing or sharing only logs and shows a toast, and nothing is
            // rethrown.
            Log.d(LOG_TAG, "Writing csv failed: $e")
            MainScope().launch {
                Toast.makeText(context, "Unable to Share Data", Toast.LENGTH_LONG).show()
            }
        }
    }
}
