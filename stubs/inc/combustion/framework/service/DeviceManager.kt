// Stands in for DeviceManager of the Combustion device framework (inc.combustion.framework.service): the
// framework's bookkeeping (probe state flows, discovery, predictions, food safe, logs, node requests, DFU) is done
// here; the devices themselves come from SimulatedDevices.
package inc.combustion.framework.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.ble.uart.meatnet.NodeMessage
import inc.combustion.framework.ble.uart.meatnet.NodeUARTMessage
import inc.combustion.framework.service.dfu.DfuProgress
import inc.combustion.framework.service.dfu.DfuState
import inc.combustion.framework.service.dfu.DfuSystemState
import inc.combustion.framework.service.utils.DefaultLinearizationTimerImpl
import inc.combustion.framework.service.utils.PredictionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.pow
import kotlin.random.Random

class DeviceManager private constructor(private var settings: Settings) {

    data class Settings(
        val allowDfu: Boolean = false,
        val allowProbeLogDownloads: Boolean = false,
        val wirelessProbeSerialNumbers: Set<String>? = null,
        val messageTypeCallback: (UByte) -> NodeMessage? = { null },
    )

    private class ProbeHolder(val sim: SimulatedProbe, val flow: MutableStateFlow<Probe>) {
        var sample = 0
        var advertisement = 0
        var previousCore: Double? = null
        var connected = false
        var predictionMode = ProbePredictionMode.NONE
        var setPoint: Double? = null
        var heatStart: Double? = null
        var foodSafeSeconds = 0u
        var logReduction = 0.0
        val logs = mutableListOf<LoggedProbeDataPoint>()
        val predictionManager = PredictionManager(DefaultLinearizationTimerImpl())
        val rssi = MutableStateFlow<Double?>(null)
        /** Heard until its RSSI steps reach a null entry. */
        val heard get() = null !in sim.rssiSteps.take(advertisement + 1)
    }

    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var devices = SimulatedDevices()
    private val probes = linkedMapOf<String, ProbeHolder>()
    private val nodes = linkedMapOf<String, NodeDevice>()
    private var allowlist: Set<String>? = settings.wirelessProbeSerialNumbers
    private var running = false
    private var bound = false
    private val onBound = mutableListOf<() -> Unit>()
    private var nextRequestId = Random.nextInt().toUInt()

    private val _networkFlow = MutableStateFlow(NetworkState())
    val networkFlow: StateFlow<NetworkState> = _networkFlow.asStateFlow()

    private val _discoveredProbesFlow = MutableSharedFlow<ProbeDiscoveredEvent>(replay = EVENT_REPLAY)
    val discoveredProbesFlow: Flow<ProbeDiscoveredEvent> = _discoveredProbesFlow.asSharedFlow()

    private val _deviceProximityFlow = MutableSharedFlow<DeviceDiscoveredEvent>(replay = EVENT_REPLAY)
    val deviceProximityFlow: Flow<DeviceDiscoveredEvent> = _deviceProximityFlow.asSharedFlow()

    private val _discoveredNodesFlow = MutableStateFlow<List<String>>(emptyList())
    val discoveredNodesFlow: StateFlow<List<String>> = _discoveredNodesFlow.asStateFlow()

    private val _networkFirmwareState = MutableStateFlow(FirmwareState(emptyList()))
    val networkFirmwareState: StateFlow<FirmwareState> = _networkFirmwareState.asStateFlow()

    private val _genericNodeRequestFlow = MutableSharedFlow<NodeUARTMessage>(extraBufferCapacity = EVENT_REPLAY)
    val genericNodeRequestFlow: Flow<NodeUARTMessage> = _genericNodeRequestFlow.asSharedFlow()

    private val _dfuSystemStateFlow = MutableSharedFlow<DfuSystemState>(replay = 1, extraBufferCapacity = EVENT_REPLAY)
    val dfuSystemStateFlow: Flow<DfuSystemState> = _dfuSystemStateFlow.asSharedFlow()
    private val dfuFlows = linkedMapOf<String, MutableStateFlow<DfuState>>()
    val dfuDevices: Set<String> get() = synchronized(this) { dfuFlows.keys.toSet() }

    fun probeFlow(serialNumber: String): StateFlow<Probe>? = synchronized(this) { probes[serialNumber]?.flow?.asStateFlow() }

    fun deviceSmoothedRssiFlow(serialNumber: String): StateFlow<Double?>? =
        synchronized(this) { probes[serialNumber]?.rssi?.asStateFlow() }

    fun registerOnBoundInitialization(callback: () -> Unit) {
        val now = synchronized(this) { if (!bound) onBound.add(callback); bound }
        if (now) callback()
    }

    // region Service lifecycle
    private fun start(): Unit = synchronized(this) {
        if (running) return
        running = true
        // A new run replays only its own discovery events, not those of an earlier run.
        _discoveredProbesFlow.resetReplayCache()
        _deviceProximityFlow.resetReplayCache()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        devices = SimulatedDevices.load()
        devices.probes.forEach { sim ->
            val probe = Probe(
                Device(sim.serial, sim.mac, FirmwareVersion.fromString(sim.firmware), sim.hardware,
                    ModelInformation(CombustionProductType.PROBE, sim.sku, sim.lot), CombustionProductType.PROBE,
                    DeviceConnectionState.OUT_OF_RANGE),
                id = ProbeID.entries[(sim.id - 1).coerceIn(0, 7)],
                color = ProbeColor.entries[(sim.color - 1).coerceIn(0, 7)],
                batteryStatus = ProbeBatteryStatus.valueOf(sim.battery),
                rssi = sim.rssi.toInt(),
                foodSafeData = unsetFoodSafe(FirmwareVersion.fromString(sim.firmware)),
            )
            val holder = ProbeHolder(sim, MutableStateFlow(probe))
            holder.rssi.value = sim.rssi
            holder.predictionManager.setPredictionCallback { info, _ ->
                holder.flow.update { it.copy(predictionSeconds = info.linearizedProgress.secondsRemaining) }
            }
            probes[sim.serial] = holder
            _deviceProximityFlow.tryEmit(DeviceDiscoveredEvent.ProbeDiscovered(sim.serial))
        }
        devices.nodes.forEach { nodes[it.serial] = NodeDevice(it) }
        _discoveredNodesFlow.value = nodes.keys.toList()
        _networkFirmwareState.value = FirmwareState(nodes.values.map {
            FirmwareState.Node(it.settings.serial, it.productType, FirmwareVersion.fromString(it.settings.firmware))
        })
        applyAllowlist()
        scope.launch {
            while (isActive) {
                delay(devices.periodMs)
                synchronized(this@DeviceManager) { probes.values.forEach { advance(it) } }
            }
        }
    }

    private fun stop(): Unit = synchronized(this) {
        if (!running) return
        running = false
        scope.cancel()
        probes.values.forEach { holder ->
            holder.flow.update { it.copy(baseDevice = it.baseDevice.copy(connectionState = DeviceConnectionState.DISCONNECTED)) }
        }
        probes.clear()
        nodes.clear()
        dfuFlows.clear()
        _discoveredNodesFlow.value = emptyList()
        _networkFirmwareState.value = FirmwareState(emptyList())
        _discoveredProbesFlow.tryEmit(ProbeDiscoveredEvent.DevicesCleared)
        _deviceProximityFlow.tryEmit(DeviceDiscoveredEvent.DevicesCleared)
    }

    /** Connects the probes the allow-list lets in (all when there is none) and drops the others. */
    private fun applyAllowlist(): Unit = synchronized(this) {
        if (!running) return
        probes.values.forEach { holder ->
            val allowed = allowlist?.contains(holder.sim.serial) ?: true
            if (allowed && !holder.connected && holder.heard) {
                holder.connected = true
                publish(holder)
                _discoveredProbesFlow.tryEmit(ProbeDiscoveredEvent.ProbeDiscovered(holder.sim.serial))
            } else if (!allowed && holder.connected) {
                holder.connected = false
                holder.flow.update { it.copy(baseDevice = it.baseDevice.copy(connectionState = DeviceConnectionState.DISCONNECTED)) }
                _discoveredProbesFlow.tryEmit(ProbeDiscoveredEvent.ProbeRemoved(holder.sim.serial))
            }
        }
    }

    fun setProbeAllowlist(serialNumbers: Set<String>?) {
        allowlist = serialNumbers?.toSet()
        applyAllowlist()
    }
    // endregion

    // region Probe state
    /**
     * A probe advertises, and its RSSI moves, whether connected or not, until it leaves range (a null step);
     * only a connected one reports its samples.
     */
    private fun advance(holder: ProbeHolder) {
        holder.advertisement++
        if (!holder.heard) return leaveRange(holder)
        holder.sim.rssiSteps.take(holder.advertisement + 1).lastOrNull()?.let { holder.rssi.value = it }
        if (!holder.connected) return
        holder.previousCore = holder.flow.value.coreTemperatureCelsius
        holder.sample++
        publish(holder)
    }

    /** A probe no longer heard stops reporting: it is out of range and its status notifications are stale. */
    private fun leaveRange(holder: ProbeHolder) {
        holder.connected = false
        holder.flow.update {
            it.copy(baseDevice = it.baseDevice.copy(connectionState = DeviceConnectionState.OUT_OF_RANGE), statusNotificationsStale = true)
        }
    }

    /** The food-safe configuration a probe reports before one is set: none on firmware without food safety. */
    private fun unsetFoodSafe(firmware: FirmwareVersion): FoodSafeData? =
        FoodSafeData.DEFAULT.takeIf { firmware > FOOD_SAFE_FIRMWARE }

    /** Computes the probe's state from its current sample and the framework's settings for it. */
    private fun publish(holder: ProbeHolder) {
        val rows = holder.sim.temperatures
        val values = rows.getOrNull(holder.sample) ?: rows.lastOrNull() ?: return
        val temperatures = ProbeTemperatures(values)
        val sensors = ProbeVirtualSensors(
            ProbeVirtualSensors.VirtualCoreSensor.entries[(0..5).minBy { values[it] }],
            ProbeVirtualSensors.VirtualSurfaceSensor.entries[(3..6).maxBy { values[it] } - 3],
            ProbeVirtualSensors.VirtualAmbientSensor.entries[(4..7).maxBy { values[it] } - 4],
        )
        val core = temperatures.coreTemperatureCelsius(sensors)!!
        val sequence = holder.sample.toUInt()
        val mode = holder.predictionMode
        val setPoint = holder.setPoint
        val rate = holder.previousCore?.let { (core - it) * 1000.0 / devices.periodMs }
        var rawSeconds: UInt? = null
        // The prediction state and raw seconds are worked out here from the samples, where the
        // framework takes them from the probe's own status reports. For example, core 50.0 after
        // 49.0 with a 1000 ms period and a set point of 60.0 gives a rate of 1.0 per second and 10
        // raw seconds.
        val state = when {
            values.max() - values.min() < INSERTED_SPREAD -> ProbePredictionState.PROBE_NOT_INSERTED
            mode == ProbePredictionMode.NONE || setPoint == null -> ProbePredictionState.PROBE_INSERTED
            core >= setPoint -> ProbePredictionState.REMOVAL_PREDICTION_DONE.also { rawSeconds = 0u }
            rate != null && rate > 0.0 -> ProbePredictionState.PREDICTING.also { rawSeconds = ((setPoint - core) / rate).toUInt() }
            else -> ProbePredictionState.COOKING
        }
        val type = if (mode == ProbePredictionMode.NONE) ProbePredictionType.NONE else ProbePredictionType.REMOVAL
        val session = SessionInformation(holder.sim.sessionId.toUInt(), devices.periodMs.toUInt())
        val point = LoggedProbeDataPoint(session.sessionID, sequence, Date(), temperatures, sensors.virtualCoreSensor,
            sensors.virtualSurfaceSensor, sensors.virtualAmbientSensor, state, mode, type, setPoint ?: 0.0,
            rawSeconds ?: 0u, core)
        if (holder.logs.lastOrNull()?.sequenceNumber != sequence) holder.logs.add(point)
        val linearized = if (mode != ProbePredictionMode.NONE && setPoint != null) {
            holder.predictionManager.updatePredictionStatus(
                PredictionManager.PredictionInfo(state, mode, type, setPoint, core, holder.heatStart ?: core,
                    rawSeconds ?: 0u, PredictionManager.PredictionInfo.LinearizedProgress()),
                sequence,
            )?.linearizedProgress?.secondsRemaining
        } else null
        holder.flow.update { probe ->
            probe.copy(
                baseDevice = probe.baseDevice.copy(connectionState = DeviceConnectionState.CONNECTED),
                sessionInfo = session,
                temperaturesCelsius = temperatures,
                coreTemperatureCelsius = core,
                surfaceTemperatureCelsius = temperatures.surfaceTemperatureCelsius(sensors),
                ambientTemperatureCelsius = temperatures.ambientTemperatureCelsius(sensors),
                minSequence = holder.logs.first().sequenceNumber,
                maxSequence = sequence,
                virtualSensors = sensors,
                predictionState = state,
                predictionMode = mode,
                predictionType = type,
                // The prediction status reports a set point and heat start of 0 while no prediction is set.
                setPointTemperatureCelsius = setPoint ?: 0.0,
                heatStartTemperatureCelsius = holder.heatStart ?: 0.0,
                rawPredictionSeconds = rawSeconds,
                predictionSeconds = linearized,
                estimatedCoreCelsius = core,
                foodSafeStatus = probe.foodSafeData?.let { foodSafeStatus(holder, it, core, sequence) },
                overheatingSensors = values.indices.filter { values[it] > if (it == 7) OVERHEAT_AMBIENT else OVERHEAT_TIP },
                uploadState = uploadState(holder),
            )
        }
    }

    private fun uploadState(holder: ProbeHolder): ProbeUploadState {
        if (!settings.allowProbeLogDownloads) return ProbeUploadState.Unavailable
        val records = holder.logs.size.toUInt()
        return when (holder.sample) {
            0 -> ProbeUploadState.ProbeUploadNeeded
            1 -> ProbeUploadState.ProbeUploadInProgress(records, records, records)
            else -> ProbeUploadState.ProbeUploadComplete(records)
        }
    }

    private fun foodSafeStatus(holder: ProbeHolder, data: FoodSafeData, core: Double, sequence: UInt): FoodSafeStatus {
        val periodSeconds = devices.periodMs / 1000.0
        val advanced = holder.sample.toUInt() != holder.flow.value.foodSafeStatus?.sequenceNumber
        val safe = when (data) {
            is FoodSafeData.Simplified -> {
                val threshold = SIMPLIFIED_THRESHOLDS[data.product] ?: 74.0
                if (advanced && core >= threshold) holder.foodSafeSeconds += periodSeconds.toUInt().coerceAtLeast(1u)
                core >= threshold || holder.foodSafeSeconds > 0u
            }
            is FoodSafeData.Integrated -> {
                val c = data.completionCriteria
                if (advanced && core >= c.selectedThresholdReferenceTemperature && c.dValueAtRt > 0 && c.zValue > 0) {
                    holder.foodSafeSeconds += periodSeconds.toUInt().coerceAtLeast(1u)
                    holder.logReduction += periodSeconds * 10.0.pow((core - c.referenceTemperature) / c.zValue) / c.dValueAtRt
                }
                holder.logReduction >= c.targetLogReduction
            }
        }
        return FoodSafeStatus(
            if (safe) FoodSafeStatus.State.Safe else FoodSafeStatus.State.NotSafe,
            holder.logReduction, holder.foodSafeSeconds, sequence,
        )
    }

    /** Runs [change] on a connected probe and re-publishes it; the handler gets whether the probe took it. */
    private fun command(serialNumber: String, completionHandler: (Boolean) -> Unit, change: (ProbeHolder) -> Unit) {
        val done = synchronized(this) {
            val holder = probes[serialNumber]?.takeIf { it.connected } ?: return@synchronized false
            change(holder)
            publish(holder)
            true
        }
        completionHandler(done)
    }

    fun setRemovalPrediction(serialNumber: String, removalTemperatureC: Double, completionHandler: (Boolean) -> Unit) =
        command(serialNumber, completionHandler) {
            it.predictionMode = ProbePredictionMode.TIME_TO_REMOVAL
            it.setPoint = removalTemperatureC
            it.heatStart = it.flow.value.coreTemperatureCelsius
        }

    fun cancelPrediction(serialNumber: String, completionHandler: (Boolean) -> Unit) =
        command(serialNumber, completionHandler) {
            it.predictionMode = ProbePredictionMode.NONE
            it.setPoint = null
            it.heatStart = null
        }

    fun configureFoodSafe(serialNumber: String, foodSafeData: FoodSafeData, completionHandler: (Boolean) -> Unit) =
        command(serialNumber, completionHandler) { holder ->
            holder.foodSafeSeconds = 0u
            holder.logReduction = 0.0
            holder.flow.update { it.copy(foodSafeData = foodSafeData, foodSafeStatus = null) }
        }

    fun resetFoodSafe(serialNumber: String, completionHandler: (Boolean) -> Unit) =
        command(serialNumber, completionHandler) { holder ->
            holder.foodSafeSeconds = 0u
            holder.logReduction = 0.0
            holder.flow.update { it.copy(foodSafeStatus = null) }
        }

    /** The probe's logged points, one list per session, oldest first; null for an unknown probe. */
    fun exportLogsForDeviceBySession(serialNumber: String): List<List<LoggedProbeDataPoint>>? = synchronized(this) {
        probes[serialNumber]?.logs?.groupBy { it.sessionId }?.values?.map { it.toList() }
    }
    // endregion

    // region Node requests
    fun sendNodeRequest(
        serialNumber: String,
        request: GenericNodeRequest,
        completionHandler: (Boolean, GenericNodeResponse?) -> Unit,
    ) {
        // In this stub the request is framed and parsed back inside the process and answered by
        // the simulated node, where the framework writes it to the node over Bluetooth.
        val node = synchronized(this) { nodes[serialNumber] }
        val requestId = synchronized(this) { nextRequestId++ }
        val frame = NodeUARTMessage.frameRequest(request.messageType.value, requestId, request.outgoingPayload)
        scope.launch {
            val (type, id, body) = NodeUARTMessage.parseRequestFrame(frame) ?: return@launch completionHandler(false, null)
            val answer = node?.let { synchronized(it) { it.answer(type.toInt(), body) } }
            val response = answer?.let { (success, responseBody) ->
                NodeUARTMessage.parseResponseFrame(
                    NodeUARTMessage.frameResponse(type, id, Random.nextInt().toUInt(), success, responseBody),
                    settings.messageTypeCallback,
                )
            }
            completionHandler(response?.success == true, response)
            if (node != null && response != null) unsolicited(node, type.toInt())
        }
    }

    /** Messages a node sends by itself after some requests: scan results, and its status after (dis)connecting. */
    private suspend fun unsolicited(node: NodeDevice, type: Int) {
        when (type) {
            NodeDevice.WIFI_SCAN -> node.scanResults().forEach { body ->
                val frame = NodeUARTMessage.frameRequest(NodeDevice.WIFI_NETWORK_FOUND.toUByte(), Random.nextInt().toUInt(), body)
                val (t, id, payload) = NodeUARTMessage.parseRequestFrame(frame) ?: return@forEach
                val messageType = settings.messageTypeCallback(t) ?: return@forEach
                _genericNodeRequestFlow.emit(GenericNodeRequest(payload, messageType, node.settings.serial, id))
            }
            NodeDevice.WIFI_CONNECT, NodeDevice.WIFI_DISCONNECT -> {
                val frame = NodeUARTMessage.frameResponse(NodeDevice.WIFI_STATUS.toUByte(), Random.nextInt().toUInt(),
                    Random.nextInt().toUInt(), true, synchronized(node) { node.status() })
                NodeUARTMessage.parseResponseFrame(frame, settings.messageTypeCallback)?.let { _genericNodeRequestFlow.emit(it) }
            }
        }
    }
    // endregion

    // region DFU
    fun startDfuMode(): Unit = synchronized(this) {
        if (!settings.allowDfu) return
        _dfuSystemStateFlow.tryEmit(DfuSystemState.DfuModeOn)
        dfuDevicesNow().forEach { device ->
            if (dfuFlows.containsKey(device.id)) return@forEach
            dfuFlows[device.id] = MutableStateFlow(DfuState.Idle(device, ""))
            _dfuSystemStateFlow.tryEmit(DfuSystemState.DeviceDiscovered)
        }
    }

    fun stopDfuMode(): Unit = synchronized(this) {
        dfuFlows.clear()
        _dfuSystemStateFlow.tryEmit(DfuSystemState.DevicesCleared)
        _dfuSystemStateFlow.tryEmit(DfuSystemState.DfuModeOff)
    }

    private fun dfuDevicesNow(): List<Device> =
        probes.values.filter { it.connected }.map { it.flow.value.baseDevice } + nodes.values.map { node ->
            Device(node.settings.serial, node.settings.mac, FirmwareVersion.fromString(node.settings.firmware),
                node.settings.hardware, ModelInformation(node.productType, node.settings.sku.toString(), node.settings.lot.toString()),
                CombustionProductType.DISPLAY, DeviceConnectionState.CONNECTED)
        }

    fun dfuFlowForDevice(id: String): StateFlow<DfuState>? = synchronized(this) { dfuFlows[id]?.asStateFlow() }

    /**
     * Sends the firmware package at [file] to the device; null when the device is unknown or busy.
     * The package's name carries its version (…_v2.1.1.zip), which the device reports when done.
     */
    fun performDfuForDevice(id: String, file: Uri): StateFlow<DfuState>? = synchronized(this) {
        // This stub never reads the package. It steps through the progress states on a timer and
        // takes the new version from the file name alone, where the framework transfers the
        // package to the device over Bluetooth.
        val flow = dfuFlows[id] ?: return null
        if (flow.value is DfuState.InProgress) return null
        val device = flow.value.device
        scope.launch {
            suspend fun step(progress: DfuProgress) { flow.value = DfuState.InProgress(device, progress); delay(DFU_STEP_MS) }
            DfuProgress.Initializing.Status.entries.forEach { step(DfuProgress.Initializing(it)) }
            for (percent in 0..100 step 10) step(DfuProgress.Uploading(percent))
            DfuProgress.Finishing.Status.entries.forEach { step(DfuProgress.Finishing(it)) }
            val version = Regex("v\\d+\\.\\d+\\.\\d+").findAll(file.toString()).lastOrNull()?.value
                ?.let { FirmwareVersion.fromString(it) }
            version?.let { install(id, it) }
            flow.value = DfuState.Idle(device.copy(fwVersion = version ?: device.fwVersion), "Complete")
        }
        flow.asStateFlow()
    }

    /** The device runs the firmware it was sent from now on: its own reports and the network's firmware state show it. */
    private fun install(id: String, version: FirmwareVersion): Unit = synchronized(this) {
        probes[id]?.flow?.update {
            it.copy(baseDevice = it.baseDevice.copy(fwVersion = version), foodSafeData = it.foodSafeData ?: unsetFoodSafe(version))
        }
        nodes[id]?.let { node ->
            node.settings = node.settings.copy(firmware = version.toString())
            _networkFirmwareState.update { state ->
                state.copy(nodes = state.nodes.map { if (it.id == id) it.copy(firmwareVersion = version) else it })
            }
        }
    }
    // endregion

    companion object {
        private const val EVENT_REPLAY = 64
        private const val INSERTED_SPREAD = 1.0
        private const val OVERHEAT_TIP = 105.0
        private const val OVERHEAT_AMBIENT = 300.0
        private const val DFU_STEP_MS = 20L
        private const val NOTIFICATION_ID = 0x0C0B
        /** Probe firmware after this version has food safety. */
        private val FOOD_SAFE_FIRMWARE = FirmwareVersion(1, 3, 0, null)
        private val SIMPLIFIED_THRESHOLDS = mapOf(
            FoodSafeData.Simplified.Product.AnyPoultry to 74.0, FoodSafeData.Simplified.Product.BeefCuts to 63.0,
            FoodSafeData.Simplified.Product.PorkCuts to 63.0, FoodSafeData.Simplified.Product.VealCuts to 63.0,
            FoodSafeData.Simplified.Product.LambCuts to 63.0, FoodSafeData.Simplified.Product.GroundMeats to 71.0,
            FoodSafeData.Simplified.Product.HamFreshOrSmoked to 63.0, FoodSafeData.Simplified.Product.Eggs to 71.0,
            FoodSafeData.Simplified.Product.FishAndShellfish to 63.0,
        )

        lateinit var instance: DeviceManager
            private set
        private var application: Application? = null

        fun initialize(application: Application, settings: Settings) {
            if (this.application !== application) {
                ContextCompat.registerReceiver(application, bluetoothStateReceiver,
                    IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
            }
            this.application = application
            if (::instance.isInitialized) {
                instance.settings = settings
                instance.setProbeAllowlist(settings.wirelessProbeSerialNumbers)
            } else {
                instance = DeviceManager(settings)
            }
        }

        /** Starts scanning for and connecting to devices; returns the id of the service notification. */
        fun startCombustionService(notification: Notification?, activity: Class<*>): Int {
            // This stub starts no Android service and runs the simulation in the manager's own
            // coroutine scope, where the framework starts its foreground service.
            instance.start()
            // The foreground service shows its notification while it runs.
            notification?.let { application?.getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, it) }
            return NOTIFICATION_ID
        }

        /** Follows the radio switched off and on while the service is bound. */
        private val bluetoothStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                synchronized(instance) {
                    if (!instance.bound) return
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        BluetoothAdapter.STATE_ON -> instance._networkFlow.value = NetworkState(bluetoothOn = true)
                        BluetoothAdapter.STATE_OFF -> instance._networkFlow.value = NetworkState(bluetoothOn = false)
                    }
                }
            }
        }

        fun bindCombustionService() {
            // Nothing is bound in this stub, so the queued callbacks run at once, where with the
            // framework they run once the service connection is made.
            val callbacks = synchronized(instance) {
                instance.bound = true
                // The radio counts as on unless the adapter reports it off.
                val adapter = application?.getSystemService(BluetoothManager::class.java)?.adapter
                instance._networkFlow.value = NetworkState(bluetoothOn = adapter?.state != BluetoothAdapter.STATE_OFF)
                instance.onBound.toList().also { instance.onBound.clear() }
            }
            callbacks.forEach { it() }
        }

        fun stopCombustionService() {
            instance.stop()
            synchronized(instance) {
                instance.bound = false
                instance._networkFlow.value = NetworkState()
            }
        }
    }
}
