/*
 * Defines the kotlinx.serialization payload that carries one device session's logged samples, with
 * most properties written under snake_case JSON keys. The outer class holds session-level
 * identifiers and sample settings plus a map of per-sample DataPoint entries keyed by UInt. The
 * companion's extension property turns each LoggedProbeDataPoint into a DataPoint, so callers
 * convert their samples first and then put them into the map.
 */
package inc.combustion.app.cloud.logdata

import inc.combustion.framework.service.LoggedProbeDataPoint
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/**
 * Only uid and data keep their property names as JSON keys. In JSON output the UInt map keys
 * appear as strings.
 */
@Serializable
data class CloudPostSessionDataRequest(
    val uid: String,
    @SerialName("device_serial_number")
    val serialNumber: String,
    @SerialName("device_type")
    val deviceType: Int,
    @SerialName("device_session_id")
    val sessionId: String,
    @SerialName("sample_period")
    val samplePeriod: Int,
    @SerialName("sample_count")
    val sampleCount: Int,
    val data: Map<UInt, DataPoint>,
) {
    /**
     * One sample: eight raw readings t1 to t8, the chosen sensor index for each virtual reading,
     * and the prediction enums reduced to Int codes.
     */
    @Serializable
    data class DataPoint(
        @SerialName("sampled_at")
        val sampledAt: String,
        val t1: Float,
        val t2: Float,
        val t3: Float,
        val t4: Float,
        val t5: Float,
        val t6: Float,
        val t7: Float,
        val t8: Float,
        @SerialName("virtual_core_sensor")
        val virtualCoreSensor: Int,
        @SerialName("virtual_surface_sensor")
        val virtualSurfaceSensor: Int,
        @SerialName("virtual_ambient_sensor")
        val virtualAmbientSensor: Int,
        @SerialName("virtual_core")
        val virtualCore: Float,
        @SerialName("virtual_surface")
        val virtualSurface: Float,
        @SerialName("virtual_ambient")
        val virtualAmbient: Float,
        @SerialName("prediction_state")
        val predictionState: Int,
        @SerialName("prediction_mode")
        val predictionMode: Int,
        @SerialName("prediction_type")
        val predictionType: Int,
        @SerialName("prediction_set_point")
        val predictionSetPoint: Float,
        @SerialName("prediction_value_seconds")
        val predictionValueSeconds: Int,
        @SerialName("estimated_core_temperature")
        val estimatedCoreTemperature: Float,
    ) {
        /**
         * Because the converter is declared inside the companion, callers must import it from
         * DataPoint.Companion or call it within a scope of that companion.
         */
        companion object {
            /**
             * The time zone is read on every call, so the offset reflects the device setting at
             * conversion time; the same instant prints with "Z" under UTC and "+02:00" under
             * UTC+2. Indices 0 to 7 are read directly, so fewer than eight readings throws.
             */
            val LoggedProbeDataPoint.toCloudPostSessionDataRequestDataPoint: DataPoint
                get() = DataPoint(
                    sampledAt = DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(TimeZone.getDefault().toZoneId())
                        .format(timestamp.toInstant()),
                    t1 = temperatures.values[0].toFloat(),
                    t2 = temperatures.values[1].toFloat(),
                    t3 = temperatures.values[2].toFloat(),
                    t4 = temperatures.values[3].toFloat(),
                    t5 = temperatures.values[4].toFloat(),
                    t6 = temperatures.values[5].toFloat(),
                    t7 = temperatures.values[6].toFloat(),
                    t8 = temperatures.values[7].toFloat(),
                    virtualCoreSensor = virtualCoreSensor.asSensorIndex,
                    virtualSurfaceSensor = virtualSurfaceSensor.asSensorIndex,
                    virtualAmbientSensor = virtualAmbientSensor.asSensorIndex,
                    virtualCore = virtualCoreTemperature.toFloat(),
                    virtualSurface = virtualSurfaceTemperature.toFloat(),
                    virtualAmbient = virtualAmbientTemperature.toFloat(),
                    predictionState = predictionState.asInt,
                    predictionMode = predictionMode.asInt,
                    predictionType = predictionType.asInt,
                    predictionSetPoint = predictionSetPointTemperature.toFloat(),
                    predictionValueSeconds = predictionValueSeconds.toInt(),
                    estimatedCoreTemperature = estimatedCoreTemperature.toFloat()
                )
        }
    }
}
