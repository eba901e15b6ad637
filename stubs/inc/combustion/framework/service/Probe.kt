// Stands in for the probe types of the Combustion device framework (inc.combustion.framework.service):
// Probe, its temperatures, virtual sensors, prediction/battery/id/color enums, upload state and logged data points.
package inc.combustion.framework.service

import java.util.Date

enum class ProbePredictionState {
    PROBE_NOT_INSERTED, PROBE_INSERTED, COOKING, PREDICTING, REMOVAL_PREDICTION_DONE,
    RESERVED_STATE_5, RESERVED_STATE_6, RESERVED_STATE_7, RESERVED_STATE_8, RESERVED_STATE_9,
    RESERVED_STATE_10, RESERVED_STATE_11, RESERVED_STATE_12, RESERVED_STATE_13, RESERVED_STATE_14,
    UNKNOWN;
    companion object
}

enum class ProbePredictionMode { NONE, TIME_TO_REMOVAL, REMOVAL_AND_RESTING, RESERVED; companion object }

enum class ProbePredictionType { NONE, REMOVAL, RESTING, RESERVED; companion object }

enum class ProbeBatteryStatus { OK, LOW_BATTERY; companion object }

enum class ProbeID { ID1, ID2, ID3, ID4, ID5, ID6, ID7, ID8; companion object }

enum class ProbeColor { COLOR1, COLOR2, COLOR3, COLOR4, COLOR5, COLOR6, COLOR7, COLOR8; companion object }

data class ProbeVirtualSensors(
    val virtualCoreSensor: VirtualCoreSensor = VirtualCoreSensor.T1,
    val virtualSurfaceSensor: VirtualSurfaceSensor = VirtualSurfaceSensor.T4,
    val virtualAmbientSensor: VirtualAmbientSensor = VirtualAmbientSensor.T8,
) {
    enum class VirtualCoreSensor { T1, T2, T3, T4, T5, T6; companion object }

    enum class VirtualSurfaceSensor { T4, T5, T6, T7; companion object }

    enum class VirtualAmbientSensor { T5, T6, T7, T8; companion object }

    companion object {
        val DEFAULT = ProbeVirtualSensors()
    }
}

/** The eight thermistor readings T1..T8 in Celsius. */
data class ProbeTemperatures(val values: List<Double>) {
    fun coreTemperatureCelsius(sensors: ProbeVirtualSensors): Double? =
        values.getOrNull(sensors.virtualCoreSensor.ordinal)

    fun surfaceTemperatureCelsius(sensors: ProbeVirtualSensors): Double? =
        values.getOrNull(sensors.virtualSurfaceSensor.ordinal + 3)

    fun ambientTemperatureCelsius(sensors: ProbeVirtualSensors): Double? =
        values.getOrNull(sensors.virtualAmbientSensor.ordinal + 4)
}

sealed class ProbeUploadState {
    data object Unavailable : ProbeUploadState()
    data object ProbeUploadNeeded : ProbeUploadState()
    data class ProbeUploadInProgress(
        val recordsExpected: UInt,
        val recordsRequested: UInt,
        val recordsTransferred: UInt,
    ) : ProbeUploadState()
    data class ProbeUploadComplete(val totalRecords: UInt) : ProbeUploadState()
}

data class Probe(
    val baseDevice: Device,
    val sessionInfo: SessionInformation? = null,
    val temperaturesCelsius: ProbeTemperatures? = null,
    val instantReadCelsius: Double? = null,
    val instantReadRawCelsius: Double? = null,
    val coreTemperatureCelsius: Double? = null,
    val surfaceTemperatureCelsius: Double? = null,
    val ambientTemperatureCelsius: Double? = null,
    val minSequence: UInt? = null,
    val maxSequence: UInt? = null,
    val id: ProbeID = ProbeID.ID1,
    val color: ProbeColor = ProbeColor.COLOR1,
    val batteryStatus: ProbeBatteryStatus = ProbeBatteryStatus.OK,
    val virtualSensors: ProbeVirtualSensors = ProbeVirtualSensors.DEFAULT,
    val predictionState: ProbePredictionState? = null,
    val predictionMode: ProbePredictionMode? = null,
    val predictionType: ProbePredictionType? = null,
    val setPointTemperatureCelsius: Double? = null,
    val heatStartTemperatureCelsius: Double? = null,
    /** Seconds to the set point as the probe reports them. */
    val rawPredictionSeconds: UInt? = null,
    /** Seconds to the set point, counted down smoothly between reports. */
    val predictionSeconds: UInt? = null,
    val estimatedCoreCelsius: Double? = null,
    val statusNotificationsStale: Boolean = false,
    val predictionStale: Boolean = false,
    val instantReadStale: Boolean = false,
    val foodSafeData: FoodSafeData? = null,
    val foodSafeStatus: FoodSafeStatus? = null,
    /** Indices of the sensors that are overheating. */
    val overheatingSensors: List<Int> = emptyList(),
    val uploadState: ProbeUploadState = ProbeUploadState.Unavailable,
    val hopCount: UInt? = null,
    val rssi: Int = 0,
) {
    val serialNumber: String get() = baseDevice.serialNumber
    val mac: String get() = baseDevice.mac
    val fwVersion: FirmwareVersion? get() = baseDevice.fwVersion
    val hwRevision: String? get() = baseDevice.hwRevision
    val modelInformation: ModelInformation? get() = baseDevice.modelInformation
    val connectionState: DeviceConnectionState get() = baseDevice.connectionState
    val instantReadFahrenheit: Double? get() = instantReadCelsius?.let { it * 9.0 / 5.0 + 32.0 }
    val isOverheating: Boolean get() = overheatingSensors.isNotEmpty()
    val isPredicting: Boolean get() = predictionState == ProbePredictionState.PREDICTING

    /** How far the core has come from the heat-start temperature to the set point, 0..100. */
    val predictionPercent: Double?
        get() {
            val setPoint = setPointTemperatureCelsius ?: return null
            val start = heatStartTemperatureCelsius ?: return null
            val core = estimatedCoreCelsius ?: return null
            if (setPoint <= start) return 100.0
            return ((core - start) / (setPoint - start) * 100.0).coerceIn(0.0, 100.0)
        }

    companion object {
        fun create(serialNumber: String): Probe =
            Probe(Device(serialNumber, productType = CombustionProductType.PROBE))
    }
}

data class LoggedProbeDataPoint(
    val sessionId: UInt,
    val sequenceNumber: UInt,
    val timestamp: Date,
    val temperatures: ProbeTemperatures,
    val virtualCoreSensor: ProbeVirtualSensors.VirtualCoreSensor,
    val virtualSurfaceSensor: ProbeVirtualSensors.VirtualSurfaceSensor,
    val virtualAmbientSensor: ProbeVirtualSensors.VirtualAmbientSensor,
    val predictionState: ProbePredictionState,
    val predictionMode: ProbePredictionMode,
    val predictionType: ProbePredictionType,
    val predictionSetPointTemperature: Double,
    val predictionValueSeconds: UInt,
    val estimatedCoreTemperature: Double,
) {
    private val sensors get() = ProbeVirtualSensors(virtualCoreSensor, virtualSurfaceSensor, virtualAmbientSensor)
    val virtualCoreTemperature: Double get() = temperatures.coreTemperatureCelsius(sensors) ?: Double.NaN
    val virtualSurfaceTemperature: Double get() = temperatures.surfaceTemperatureCelsius(sensors) ?: Double.NaN
    val virtualAmbientTemperature: Double get() = temperatures.ambientTemperatureCelsius(sensors) ?: Double.NaN
}
