package inc.combustion.app.managers

import inc.combustion.app.data.meatnet.NodeWiFiNetworkFoundRequest
import inc.combustion.app.screens.wifi.WiFiSecurity
import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.cloud.logdata.CloudLogDataManager
import inc.combustion.app.data.DeviceCredentials
import inc.combustion.app.data.Timestamp
import inc.combustion.app.data.meatnet.AWSCertificateStatus
import inc.combustion.app.data.meatnet.AWSCertificateType
import inc.combustion.app.data.meatnet.ECEncryption
import inc.combustion.app.data.meatnet.WiFiSecurityProtocol
import inc.combustion.app.data.meatnet.WiFiState
import inc.combustion.app.data.meatnet.WiFiStatus
import inc.combustion.app.failed
import inc.combustion.app.managers.valueobjects.CountryCode
import inc.combustion.app.managers.valueobjects.JoinWiFiParams
import inc.combustion.app.managers.valueobjects.OtaProgress
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.screens.wifi.DeviceType
import inc.combustion.app.screens.wifi.JoinError
import inc.combustion.app.screens.wifi.WiFiDevice
import inc.combustion.app.screens.wifi.WiFiNetwork
import inc.combustion.app.screens.wifi.WiFiNetworkErrorReason
import inc.combustion.app.screens.wifi.WiFiNetworkingStatus
import inc.combustion.app.screens.wifi.WiFiNoNetworkReason
import inc.combustion.app.utils.IoDispatcher
import inc.combustion.app.utils.mapStateFlowOutsideCoroutine
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceManager
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.SecretKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val WIFI_PROVISION_FAIL_MSG = "Failed to provision device"

internal fun NodeWiFiNetworkFoundRequest.toWiFiSecurity(): WiFiSecurity {
    // WPA/WPA2 is checked first, so a network flagging both maps to WPA_WPA2.
    return if (this.wpaWpa2.toInt() == 1)
        WiFiSecurity.WPA_WPA2
    else if (this.wpa3.toInt() == 1)
        WiFiSecurity.WPA3
    else
        WiFiSecurity.NONE
}

/**
 * Manages WiFi operations for registered devices
 */
@Singleton
class WiFiDeviceManager @Inject constructor(
    private val devices: DevicesRepository,
    private val deviceManager: DeviceManager,
    private val cloudLogDataManager: CloudLogDataManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Coroutine scope used by the manager
     */
    private val ioCoroutineScope = CoroutineScope(ioDispatcher)

    // Represents a process that is running to take a certain action
    private sealed interface Process {
        val job: Job
        // A fresh id per process lets cleanup tell whether the map entry still belongs to this job
        // or to a newer one for the same serial.
        val id: String

        companion object {
            fun genId(): String { return UUID.randomUUID().toString() }
        }
    }

    /**
     * ManagedDevice contains infomation managed by the
     * WiFiDeviceManager about an individual device
     */
    internal data class ManagedDevice (
        val serial : String,
        val deviceId: ULong,
        val wiFiState: WiFiState? = null,
        val wiFiStatus: WiFiStatus? = null,
        val productType: CombustionProductType = CombustionProductType.UNKNOWN,
        val scannedNetworks : Map<String, ScannedNetwork> = emptyMap(),
        val btConnected : Boolean = true,
        val joinError: JoinError? = null
    )

    /**
     * The complete state of the WiFiDeviceManager
     */
    internal data class ManagedDeviceMapState (
        val deviceMap : Map<String, ManagedDevice> = emptyMap(), // serial to ManagedDevices
        val forceInvalidateValue: String = "" // used to trigger transformation logic downstream
    )

    /**
     * A network seen by a device during a WiFi scan
     */
    internal data class ScannedNetwork(
        val ssid : String,
        val rssi : Int,
        val wiFiSecurity : WiFiSecurity,
        val lastSeenTimestamp: Timestamp
    )

    /**
     * The complete state to be offered to the UI
     */
    data class WiFiDeviceMapState(
        val deviceMap : Map<String, WiFiDevice> = emptyMap() // serial to WiFiDevice
    )

    /**
     * Manager's internal StateFlow
     */
    internal val _managedDevicesState = MutableStateFlow(ManagedDeviceMapState())

    /**
     * In order to allow only one join job per node. We kept active WiFi joining operations in a map.
     *
     * We are using a map so we can coordinate one scheduled job per device.
     */
    private val joiningMap: MutableMap<String, JoinProcess> = ConcurrentHashMap()

    /**
     * When a join job is cancelled, it gets a cancellation exception.  The UI shouldn't display,
     * those as errors, so this set is used to coordinate dismissal of exceptions triggered by
     * join canellation.
     */
    private val recentlyCancelledJoins = ConcurrentHashMap.newKeySet<String>()

    /**
     * In order to allow only one toggle job per node, the active toggle operation for each node
     * is kept in a map. A new toggle request cancels the previous one.
     */
    private val wiFitogglingMap: MutableMap<String, WiFiToggleProcess> = ConcurrentHashMap()

    /**
     * The public StateFlow that is publicized to the UI
     */
    val wiFiDevicesState : StateFlow<WiFiDeviceMapState> =
        _managedDevicesState.asStateFlow().mapStateFlowOutsideCoroutine(
            CoroutineScope(ioDispatcher)
        ) { managed: ManagedDeviceMapState ->
            val devices = mutableMapOf<String, WiFiDevice>()

            /**
             * This map call only fills devices, and its own result is not used.
             */
            managed.deviceMap.map { (serialNumber, managedDevice) ->
                val joinWiFiNetworkPreview = managedDevice.wiFiStatus?.let {
                    // If the connected SSID is not among the scanned networks, its security is
                    // shown as WPA_WPA2.
                    WiFiNetwork.WiFiNetworkFull(
                        ssid = it.ssid,
                        rssi = it.rssi,
                        security = managedDevice.scannedNetworks[it.ssid]?.wiFiSecurity
                            ?: WiFiSecurity.WPA_WPA2,
                        ip = it.ipAddress
                    )
                }

                val joinProcess = joiningMap[managedDevice.serial]
                val togglingProcess = wiFitogglingMap[managedDevice.serial]

                // A device with neither state nor status is shown as UNCONFIGURED, not as an
                // error.
                val unknownWiFiState = (managedDevice.wiFiState == null && managedDevice.wiFiStatus == null)

                // Branch order sets priority. An active toggle overrides everything, then an
                // active join, then the reported WiFi state. Anything not matched falls to the
                // Error branch, including CONNECTING or CONNECTED_TO_AWS with no wiFiStatus.
                val networkingStatus : WiFiNetworkingStatus
                    // While a WiFi toggle is in progress, the reported WiFi status is suppressed and
                    // the toggle target is shown. After the toggle completes, we show the actual
                    // WiFi status.
                    if (togglingProcess != null && togglingProcess.job.isActive) {
                        networkingStatus = WiFiNetworkingStatus.NoNetwork(
                            reason = if(togglingProcess.enable) {
                                    WiFiNoNetworkReason.DISCONNECTED
                                 } else {
                                    WiFiNoNetworkReason.DISABLED
                                 }
                        )
                    }
                    // node is joining while a join job is active
                    else if (joinWiFiNetworkPreview != null && joinProcess != null && joinProcess.job.isActive) {
                        networkingStatus = WiFiNetworkingStatus.Joining(
                            wiFiNetwork = joinWiFiNetworkPreview.copy(
                                ssid = joinProcess.joinWiFiParams.ssid,
                                security = joinProcess.joinWiFiParams.wiFiSecurity
                            ),
                            appJoiningInProgress = true
                        )
                    }
                    else if (managedDevice.wiFiState == WiFiState.DISABLED) {
                        networkingStatus = WiFiNetworkingStatus.NoNetwork(
                            reason = WiFiNoNetworkReason.DISABLED
                        )
                    }
                    else if (managedDevice.wiFiState == WiFiState.UNCONFIGURED || unknownWiFiState ) {
                        networkingStatus = WiFiNetworkingStatus.NoNetwork(
                            reason = WiFiNoNetworkReason.UNCONFIGURED
                        )
                    }
                    else if (managedDevice.wiFiState == WiFiState.DISCONNECTED) {
                        networkingStatus = WiFiNetworkingStatus.NoNetwork(
                            reason = WiFiNoNetworkReason.DISCONNECTED
                        )
                    }
                    else if (joinWiFiNetworkPreview != null && managedDevice.wiFiState in setOf(
                            WiFiState.CONNECTING,
                            WiFiState.CONNECTED_NO_INTERNET)) {
                        networkingStatus = WiFiNetworkingStatus.Joining(
                            wiFiNetwork = joinWiFiNetworkPreview
                        )
                    }
                    else if (joinWiFiNetworkPreview != null && managedDevice.wiFiState in setOf(
                            WiFiState.CONNECTED_TO_AWS,
                            WiFiState.OTA_UPDATING
                        )) {
                        networkingStatus = WiFiNetworkingStatus.Connected(
                            wiFiNetwork = joinWiFiNetworkPreview,
                            otaProgress = when(managedDevice.wiFiState) {
                                // The !! cannot throw here, because joinWiFiNetworkPreview is
                                // non-null only when wiFiStatus is non-null.
                                WiFiState.OTA_UPDATING -> OtaProgress.create(managedDevice.wiFiStatus!!.otaProgress)
                                else -> null
                            }
                        )
                    }
                    else {
                        networkingStatus = WiFiNetworkingStatus.Error(
                            reason = WiFiNetworkErrorReason.fromWiFiJoinFailReason(managedDevice.wiFiStatus?.joinFailReason),
                            wiFiNetwork = joinWiFiNetworkPreview
                        )
                    }

                devices[serialNumber] = WiFiDevice(
                    name = managedDevice.serial,
                    serial = managedDevice.serial,
                    deviceType = DeviceType.fromCombustionProductType(managedDevice.productType),
                    wiFiNetworkingStatus = networkingStatus,
                    availableNetworks = managedDevice.scannedNetworks.mapValues { entry ->
                        WiFiNetwork.WiFiNetworkPreview(
                            ssid = entry.value.ssid,
                            security = entry.value.wiFiSecurity,
                            rssi = entry.value.rssi,
                            lastSeenTimestamp = entry.value.lastSeenTimestamp
                        )
                    },
                    countryCode = CountryCode.create(managedDevice.wiFiStatus?.countryCode),
                    btConnected = managedDevice.btConnected,
                    joinError = managedDevice.joinError
                )
            }

            WiFiDeviceMapState(devices)
        }

    /**
     * Manages current running job to join a WiFi network
     */
    private data class JoinProcess (
        val joinWiFiParams: JoinWiFiParams,
        override val job: Job,
        override val id: String
    ) : Process

    /**
     * Manages current running job to toggle WiFi
     */
    private data class WiFiToggleProcess(
        val serialNumber: String,
        val enable: Boolean,
        override val job: Job,
        override val id: String
    ) : Process

    /**
     * Starts collecting node, WiFi status and available network updates
     */
    init {
        collectNodes()
        collectWiFiStatus()
        collectAvailableWiFiNetworks()
    }

    /**
     * Uses the deviceManager to track all nodes connected to the phone
     */
    private fun collectNodes() = ioCoroutineScope.launch {
        val nodes = deviceManager.discoveredNodesFlow

        nodes.collect(
            NodeListCollector(this@WiFiDeviceManager)
        )
    }
    /**
     * Tracks each WiFi-enabled device's available networks
     */
    private fun collectAvailableWiFiNetworks() = ioCoroutineScope.launch {
        val availableNetworks = devices.wiFiNetworkFoundFlow

        availableNetworks.collect(
            NetworkFoundCollector(this@WiFiDeviceManager)
        )
    }

    /**
     * Tracks each WiFi-enabled device's WiFi status (wifi disabled / enabled / connected / ip addr / etc
     */
    private fun collectWiFiStatus() {
        devices.wiFiStatusFlow.onEach { wiFiStatusResponse ->
            // Statuses for serials not yet in the map are dropped. A device is added only by
            // updateDeviceList, which requests a fresh status afterwards.
            updateManagedDevice(wiFiStatusResponse.nodeSerialNumber) { updateDevice ->
                updateDevice.copy(
                    wiFiState = wiFiStatusResponse.wiFiState,
                    wiFiStatus = wiFiStatusResponse.wiFiStatus
                )
            }
        }.launchIn(ioCoroutineScope)
    }


    /**
     * Replaces one managed device in a single atomic update of the state. Serials that are not
     * managed are ignored, and no state is emitted.
     */
    private fun updateManagedDevice(serialNumber: String, change: (ManagedDevice) -> ManagedDevice) =
        _managedDevicesState.update { state ->
            state.deviceMap[serialNumber]?.let { device ->
                state.copy(deviceMap = state.deviceMap + (serialNumber to change(device)))
            } ?: state
        }

    /**
     * Since our composite state may remain in same object instance as previous - this forces emission
     * of a different-valued object to trigger transformation logic
     */
    private fun forceInvalidate(flow: MutableStateFlow<ManagedDeviceMapState>) {
        // StateFlow skips values equal to the current one, and a plain copy of this data class
        // compares equal. A random UUID makes the new value differ, so the mapping reruns and
        // rereads job.isActive from the process maps.
        flow.value = flow.value.copy(
            forceInvalidateValue = UUID.randomUUID().toString()
        )
    }

    /**
     * Create a mapping of new devices and mark devices that are no longer present as disconnected
     */
    internal fun updateDeviceList(wiFiDeviceList: List<String>) {
        // Get all known nodes, if not in wiFiDeviceList, mark them as bluetooth disconnected
        updateStaleDevices(wiFiDeviceList)

        // One coroutine is started per serial. If manufacturing info cannot be read, that device
        // is neither added nor marked connected.
        wiFiDeviceList.forEach { currSerial ->
            ioCoroutineScope.launch {
                // device has connected and info has been read
                devices.readManufacturingInfo(
                    nodeSerialNumber = currSerial
                )?.also { manufacturingInfo ->

                    _managedDevicesState.update { state ->
                        val devices = state.deviceMap.toMutableMap()
                        // An existing entry keeps its original deviceId; only productType and
                        // btConnected are refreshed.
                        devices[currSerial]?.let { updateDevice ->
                            devices[currSerial] = updateDevice.copy(
                                productType = manufacturingInfo.productType,
                                btConnected = true
                            )
                        } ?: run {
                            val managedDevice = ManagedDevice(
                                serial = currSerial,
                                deviceId = manufacturingInfo.deviceId,
                                productType = manufacturingInfo.productType,
                                btConnected = true
                            )
                            devices[currSerial] = (managedDevice)
                        }

                        state.copy(
                            deviceMap = devices.toMap()
                        )
                    }

                    // A status is requested right after the device is added, because any status
                    // emitted before that was dropped by collectWiFiStatus.
                    updateWiFiStatus(currSerial)
                }
            }
        }
    }

    /**
     * Devices that have previously been marked connected to the app, but that are no longer
     * in the list, may have disconnected bluetooth. We should mark those that are absent
     * as btDisconnected, so that the UI knows to show realtime-state riskers
     */
    private fun updateStaleDevices(
        freshDevices: List<String>
    ) {
        // Stale devices are known serials missing from the fresh list. They stay in the map with
        // btConnected false rather than being removed. An empty list marks every known device as
        // disconnected.
        _managedDevicesState.update { state ->
            val updatedDevices = state.deviceMap.run {
                keys.filter { !freshDevices.contains(it) }
            }.let { staleDevices ->
                val devices = state.deviceMap.toMutableMap()

                staleDevices.forEach { serialNumber ->
                    devices[serialNumber]?.let {
                        devices[serialNumber] = it.copy(btConnected = false)
                    }
                }
                devices
            }

            state.copy(
                deviceMap = updatedDevices
            )
        }
    }

    /**
     * Manually refreshes the WiFiStatus for a node by sending it a WiFiStatus message.
     */
    private fun updateWiFiStatus(serialNumber: String) = ioCoroutineScope.launch {
        // send wifi status to get data
        devices.sendWiFiStatus(
            nodeSerialNumber = serialNumber
        )?.also { response ->
            updateManagedDevice(serialNumber) { updateDevice ->
                updateDevice.copy(
                    wiFiState = response.wiFiState,
                    wiFiStatus = response.wiFiStatus
                )
            }
        }
    }

    /**
     * Launches a separate coroutine to kick off a wifi scan.
     */
    fun updateAvailableWiFiNetworks(nodeSerialNumber: String) = ioCoroutineScope.launch {
        // The country code is set before scanning. A failure there is only logged.
        setCountryCodeIfRequired(nodeSerialNumber)
        devices.sendWiFiScan(nodeSerialNumber).also { response ->
            if(response.failed()) {
                // A failed scan is only logged, and the existing scanned networks stay as they
                // are.
                Log.w(LOG_TAG,"wiFi scan failed, $response")
            }
        }
    }

    /**
     * Enables or disables WiFi. Prevents competing enable vs disable conditions.
     */
    fun toggleWiFi(nodeSerialNumber: String, enable: Boolean) {
        // Lookup, replacement and cancellation happen under one lock, so two concurrent calls for
        // one node cannot both survive as the active toggle.
        synchronized(wiFitogglingMap) {
            val existingProcess = wiFitogglingMap[nodeSerialNumber]

            val currentProcessId = Process.genId()

            // The job may start and even finish before the map entry below is written. Its finally
            // block locks the same map in removeProcessIfMatch, so it blocks until this
            // synchronized block releases. By then the entry exists and can be matched and
            // removed.
            val currentProcess = ioCoroutineScope.launch {
                try {
                    devices.enableWiFi(
                        nodeSerialNumber = nodeSerialNumber,
                        enable = enable
                    ).also { response ->
                        if (response.failed()) {
                            Log.w(LOG_TAG,"toggleWiFi to $enable failed")
                        } else {
                            // update status after successful processing
                            updateWiFiStatus(nodeSerialNumber).join()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(LOG_TAG,"toggleWiFi to $enable error")
                } finally {
                    // remove this process unless a newer one has replaced it
                    removeProcessIfMatch(wiFitogglingMap, nodeSerialNumber, currentProcessId)
                    // Finishing the job changes nothing in _managedDevicesState. The UI mapping
                    // reads toggle progress from wiFitogglingMap, so an emission is forced to drop
                    // the toggle override.
                    forceInvalidate(_managedDevicesState)
                }
            }

            wiFitogglingMap[nodeSerialNumber] = WiFiToggleProcess(
                serialNumber = nodeSerialNumber,
                enable = enable,
                job = currentProcess,
                id = currentProcessId
            )

            // cancel previous toggle job
            existingProcess?.job?.cancel()

        } // end synchronized(wiFiToggleMap)
        // An emission is forced so the new toggle target appears at once, before the device
        // reports a status.
        forceInvalidate(_managedDevicesState)
    }

    /**
     * Process the result of a join job
     *   1. Retrieve the error message to pass to data layer
     *   2. Clean up any join cancellation tracking
     */
    private fun reportIfJoinFailure(nodeSerialNumber: String, response: JoinResponse) {
        // remove returns true only if this serial was flagged by a superseding join, and it clears
        // the flag in the same step.
        val wasCancelled = recentlyCancelledJoins.remove(nodeSerialNumber)
        val error = if(wasCancelled || response !is JoinResponse.Fail) null else response

        updateJoinError(
            nodeSerialNumber,
            error?.let { JoinError(message = error.message, params = error.params ) }
        )
    }

    /**
     * Ackmowledge that UI has displayed the error message by setting
     * the displayed message to null while keeping the rest of the error
     * context, so the UI toast isn't displayed over and over again.
     */
    fun handledJoinErrorMessage(nodeSerialNumber: String) {
        // Only the message is cleared and the params are kept. The UI keeps the error context but
        // does not show the message again.
        updateJoinError(
            nodeSerialNumber,
            _managedDevicesState.value.deviceMap[nodeSerialNumber]?.joinError?.copy(message = null)
        )
    }

    /**
     * Clear the join error.
     */
    fun clearJoinError(nodeSerialNumber: String) {
        updateJoinError(nodeSerialNumber, null)
    }

    /**
     * Creates a copy of the managed device map,
     * replaces a single managed device with
     * an updated join error state, then
     * updates the state flow.
     */
    private fun updateJoinError(
        nodeSerialNumber: String,
        updatedJoinError: JoinError?
    ) {
        updateManagedDevice(nodeSerialNumber) { updateDevice ->
            updateDevice.copy(
                joinError = updatedJoinError
            )
        }
    }

    /**
     * Checks if the process matches specific id.  If it does, then
     * it it removes the process.
     */
    private fun removeProcessIfMatch(
        processMap: MutableMap<String, out Process>,
        serialNumber: String,
        id: String
    ) {
        synchronized(processMap) {
            // Only removes the entry if its id still matches. Without this check, a replaced job
            // finishing late would delete the map entry of the newer job for the same serial.
            processMap[serialNumber]?.let { process ->
                if(process.id == id)
                    processMap.remove(serialNumber)
            }
        }
    }


    /**
     * Starts a coroutine to join a WiFi network with the node.
     */
    fun joinWiFiNetwork(params: JoinWiFiParams) {
        // Lookup, registration and cancellation of the previous join are done under one lock, so
        // one join per node stays active.
        synchronized(joiningMap) {
            // get the current join process, if any, so only one join job runs per node
            val currentJoinProcess = joiningMap[params.nodeSerialNumber]

            val currentProcessId = Process.genId()

            // The same ordering holds as in toggleWiFi. The job's cleanup locks joiningMap, so it
            // cannot run before the entry below is registered.
            val currentProcess = ioCoroutineScope.launch {
                try {
                    joinWiFiNetworkSync(params).also { response ->
                        reportIfJoinFailure(
                            params.nodeSerialNumber,
                            response
                        )
                    }
                } catch (e: Exception) {
                    Log.e(LOG_TAG,"joinWiFiNetwork failed", e)
                    reportIfJoinFailure(
                        params.nodeSerialNumber,
                        JoinResponse.Fail(params,
                            if(e is CancellationException) "Cancelled" else "An unexpected error occurred."
                        )
                    )
                } finally {
                    // remove this process unless a newer one has replaced it
                    removeProcessIfMatch(joiningMap, params.nodeSerialNumber, currentProcessId)
                    // An emission is forced so the mapping sees the join job as inactive and stops
                    // showing the Joining state for it.
                    forceInvalidate(_managedDevicesState)
                }
            }

            // registered user-initiated join request
            joiningMap[params.nodeSerialNumber] = JoinProcess(
                joinWiFiParams = params,
                job = currentProcess,
                id = currentProcessId
            )

            // cancel the previous join job, if any
            currentJoinProcess?.job?.let { previousJoinJob ->
                Log.v(LOG_TAG, "cancel previous joining job")
                // The flag must be set before cancelling. The cancelled job's catch block then
                // calls reportIfJoinFailure, which removes the flag and clears the join error
                // instead of surfacing a "Cancelled" failure. Only the first report for this
                // serial after the flag is set consumes it.
                recentlyCancelledJoins.add(params.nodeSerialNumber)
                previousJoinJob.cancel()
            }
        }
        // An emission is forced so the Joining preview for the new request appears at once.
        forceInvalidate(_managedDevicesState)
    }

    /**
     * Logs a fail message and returns a fail response.
     */
    private fun logAndRespondFail(
        params: JoinWiFiParams,
        responseMessage: String,
        logMessageOverride: String? = null
    ) : JoinResponse.Fail {
        Log.w(LOG_TAG,logMessageOverride ?: responseMessage)
        return JoinResponse.Fail(
            params,
            responseMessage
        )
    }

     /**
      * Handles a joinWiFiNetwork request by performing all necessary operations.
      */
    private suspend fun joinWiFiNetworkSync(params: JoinWiFiParams): JoinResponse {
        // Steps run in order: key exchange, country code, cloud registration, then provisioning.
        // Any failure before provisioning returns without sending anything else to the device.
        val secretKey = createSecretKey(params.nodeSerialNumber) ?: return logAndRespondFail(
            params,
            "Failed to create secret key",
            "Failed to create secret key for device ${params.nodeSerialNumber}"
        )

        // A failure to set the country code is only logged and does not stop the join.
        setCountryCodeIfRequired(params.nodeSerialNumber)

        val awsCredentials = registerDevice(params.nodeSerialNumber) ?: return logAndRespondFail(
            params,
            "Failed to register device with the cloud",
            "Failed to register device ${params.nodeSerialNumber} with AWS"
        )
        Log.d(LOG_TAG,"Successfully registered device ${params.nodeSerialNumber} with AWS")

        return provisionDevice(params, awsCredentials, secretKey)
    }

    /**
     * Returns the configured Country Code for the device.
     */
    private fun getCountryCode(nodeSerialNumber: String): CountryCode {
        // let is called on the nullable value, so CountryCode.create receives null when no status
        // is known.
        return _managedDevicesState.value.deviceMap[nodeSerialNumber]?.wiFiStatus?.countryCode.let { countryCode ->
            CountryCode.create(countryCode)
        }
    }

    /**
     * Logs unexpected country code failure and proceeds with wifi connection.
     */
    private suspend fun setCountryCodeIfRequired(nodeSerialNumber: String) {
        getCountryCode(nodeSerialNumber).also { existingCountry ->
            val localCountryCode = CountryCode.localCountryCode
            // The local code is sent when the device has none or a different one. For example, a
            // device reporting no code gets the phone's code before the scan or join continues.
            if(existingCountry.isEmpty || existingCountry != localCountryCode) {
                devices.setCountryCode(nodeSerialNumber, localCountryCode).also { response ->
                    if(response.failed()) {
                        Log.w(LOG_TAG, "Failed to set country code, continuing...")
                    }
                }
            }
        }
    }

    /**
     * Uses nodeSerialNumber to create a secret key before returning null
     * if it does not exist.
     */
    private suspend fun createSecretKey(nodeSerialNumber: String): SecretKey? {
        // A new key pair is generated on each call, so every join uses a freshly derived AES key.
        val appKeyPair = ECEncryption.generateECDHKeyPair()
        val publicKey = appKeyPair.public

        // A missing response and an unsuccessful exchange both give null, which aborts the join.
        return devices.sendKeyExchange(
            nodeSerialNumber = nodeSerialNumber,
            publicKey = publicKey
        )?.let { response ->
            if (response.success) {
                ECEncryption.deriveAESKey(
                    privateKey = appKeyPair.private,
                    devicePublicKey = response.publicKey
                )
            } else {
                Log.w(LOG_TAG,"Failed to exchange keys ${nodeSerialNumber}")
                null
            }
        }
    }

    /**
     * Sends registerDevice to cloudLogDataManager to register with AWS.
     */
    private suspend fun registerDevice(nodeSerialNumber: String): DeviceCredentials? {
        // Registration needs the device in the map for its deviceId. A serial that is not yet
        // managed fails as a cloud registration error.
        val device = _managedDevicesState.value.deviceMap[nodeSerialNumber] ?: return null

        return cloudLogDataManager.registerDevice(
            serialNumber = nodeSerialNumber,
            mcuId = "0x" + device.deviceId.toString(16)
        )
    }

    /**
     * Sends an encrypted AWS certificate to the device.
     *
     * Returns true on success, false if failure.
     */
    private suspend fun sendEncryptedAWSCert(
        nodeSerialNumber: String,
        awsCert: String,
        certType: AWSCertificateType,
        secretKey: SecretKey
    ): Boolean {
        // Certificates and the password, via toByteArray's default, are both encoded as UTF-8
        // before encryption with the key from the exchange.
        val dataToEncrypt = awsCert.toByteArray(Charsets.UTF_8)
        val result = ECEncryption.encryptData(secretKey, dataToEncrypt)

        return devices.sendAWSCert(
            nodeSerialNumber = nodeSerialNumber,
            certType = certType,
            cert = result,
        )?.let { response ->
            if (response.success && response.certStatus == AWSCertificateStatus.COMPLETE)
                true
            else {
                Log.w(LOG_TAG,"Failed to send cert to device $response")
                false
            }
        } ?: false
    }

    /**
     * Trasmits encrypted AWS certificates to the device
     *   1. Root CA Certificate
     *   2. Certificate
     *   3. Private Key
     *
     * Then sends an AWS broker to route messages to.
     *
     * Finally, connects to Wifi network.
     */
    private suspend fun provisionDevice(
        params: JoinWiFiParams,
        awsCredentials: DeviceCredentials,
        secretKey: SecretKey
    ): JoinResponse {
        // Certificates are sent in this fixed order. The first failure returns immediately, so
        // later certificates, the broker and the WiFi credentials are never sent.
        listOf(
            AWSCertificateType.ROOT_CA to awsCredentials.amazonRootCA1,
            AWSCertificateType.CERTIFICATE to awsCredentials.certificatePem,
            AWSCertificateType.PRIVATE_KEY to awsCredentials.privateKey
        ).forEach { (certType, cert) ->
            if(!sendEncryptedAWSCert(params.nodeSerialNumber, cert, certType, secretKey)) {
                return logAndRespondFail(
                    params,
                    "Failed to provision device",
                    "Failed to send cert ($certType) to device ${params.nodeSerialNumber}"
                )
            }
        }

        // The broker is set only after all three certificates have been accepted.
        devices.setAWSBroker(
            nodeSerialNumber = params.nodeSerialNumber,
            awsBrokerUrl = awsCredentials.endpointAddress
        ).also { response ->
            if (response.failed()){
                return logAndRespondFail(
                    params,
                    "Failed to provision device",
                    "Failed to set AWS broker, $response"
                )
            }
        }

        Log.d(LOG_TAG,"Successfully provisioned device ${params.nodeSerialNumber}")

        val encryptedPassword = ECEncryption.encryptData(
            aesKey = secretKey,
            plaintext = params.password.toByteArray()
        )

        devices.connectWiFi(
            nodeSerialNumber = params.nodeSerialNumber,
            ssid = params.ssid,
            passphrase = encryptedPassword,
            protocol = WiFiSecurityProtocol.fromWifiSecurity(params.wiFiSecurity),
            hidden = params.isHidden
        ).also { response ->
            if(response.failed()) {
                return logAndRespondFail(
                    params,
                    "Failed to connect device to WiFi",
                    "Failed to connect to WiFi, $response"
                )
            }
        }

        Log.d(LOG_TAG,"Successfully connected device ${params.nodeSerialNumber} to WiFi")

        // Success only means that connectWiFi did not report failure. The job ends here, and later
        // progress is seen through the reported WiFi state.
        return JoinResponse.Success
    }

    private sealed interface JoinResponse {
        data object Success: JoinResponse
        data class Fail(val params: JoinWiFiParams, val message: String): JoinResponse
    }
}
