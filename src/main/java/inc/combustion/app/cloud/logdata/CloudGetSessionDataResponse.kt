/*
 * Defines the JSON shape of a cloud session-data page and converts each sample in it into the
 * framework's LoggedProbeDataPoint. kotlinx.serialization decodes the outer response, and each
 * DataPoint in the data map is converted on its own through toLoggedProbeDataPoint. That
 * conversion parses the sample time and widens the floats to doubles. It also maps the raw integer
 * codes to framework enums through the private helpers below. The helpers share no state and need
 * no call order.
 */
package inc.combustion.app.cloud.logdata

import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeTemperatures
import inc.combustion.framework.service.ProbeVirtualSensors
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so kotlinx.serialization fails decoding if any listed key
 * is absent from the JSON. The data map's JSON object keys are decoded as Int, so a non-numeric
 * key also fails. Only each DataPoint's sampledAt is parsed later; referenceTimestamp and
 * startedAt stay raw strings here.
 */
@Serializable
@OptIn(ExperimentalUnsignedTypes::class)
data class CloudGetSessionDataResponse (
    val uid: String,

    @SerialName("device_serial_number")
    val serialNumber: String,

    @SerialName("device_type")
    val deviceType: Int,

    @SerialName("device_session_id")
    val sessionId: String,

    @SerialName("reference_timestamp")
    val referenceTimestamp: String,

    @SerialName("started_at")
    val startedAt: String,

    @SerialName("sequence_number_ranges")
    val sequenceNumberRanges: List<List<Int>>,

    val page: Int,

    @SerialName("total_pages")
    val totalPages: Int,

    val data: Map<Int, DataPoint>
) {
    /**
     * One logged sample keyed by its serial names. The eight t fields are read in order t1..t8,
     * and the virtual-sensor and prediction fields arrive as raw integer codes that the helpers
     * below map.
     */
    @Serializable
    data class DataPoint(
        @SerialName("sequence_number")
        val sequenceNumber: UInt,

        @SerialName("sampled_at")
        val sampledAt: String,

        @SerialName("t1")
        val t1: Float,

        @SerialName("t2")
        val t2: Float,

        @SerialName("t3")
        val t3: Float,

        @SerialName("t4")
        val t4: Float,

        @SerialName("t5")
        val t5: Float,

        @SerialName("t6")
        val t6: Float,

        @SerialName("t7")
        val t7: Float,

        @SerialName("t8")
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
        // The caller supplies sessionId as a UInt, because the outer response holds its session id
        // only as a String. ISO_OFFSET_DATE_TIME requires an offset such as "Z" or "+02:00", so a
        // sampledAt string without one makes ZonedDateTime.parse throw DateTimeParseException. The
        // Instant is narrowed to a java.util.Date, which keeps only milliseconds.
        // predictionValueSeconds.toUInt() reinterprets the bits, so -1 would become 4294967295.
        fun toLoggedProbeDataPoint(sessionId: UInt): LoggedProbeDataPoint {
            return LoggedProbeDataPoint(
                sessionId = sessionId,
                sequenceNumber = this.sequenceNumber,
                timestamp = Date.from(ZonedDateTime.parse(this.sampledAt, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant()),
                temperatures = ProbeTemperatures(listOf(t1, t2, t3, t4, t5, t6, t7, t8).map {
                    it.toDouble()
                }),
                virtualCoreSensor = this.virtualCoreSensor.toVirtualCoreSensor,
                virtualSurfaceSensor = this.virtualSurfaceSensor.toVirtualSurfaceSensor,
                virtualAmbientSensor = this.virtualAmbientSensor.toVirtualAmbientSensor,
                predictionState = ProbePredictionState.fromInt(this.predictionState),
                predictionMode = ProbePredictionMode.fromInt(this.predictionMode),
                predictionType = ProbePredictionType.fromInt(this.predictionType),
                predictionSetPointTemperature = this.predictionSetPoint.toDouble(),
                predictionValueSeconds = this.predictionValueSeconds.toUInt(),
                estimatedCoreTemperature = this.estimatedCoreTemperature.toDouble(),
            )
        }

        // Code n maps to sensor T(n+1) for 0..5. Any other value falls back to T1, so 7 and -1
        // both give T1.
        private val Int.toVirtualCoreSensor: ProbeVirtualSensors.VirtualCoreSensor
            get() {
                return when(this) {
                    0 -> ProbeVirtualSensors.VirtualCoreSensor.T1
                    1 -> ProbeVirtualSensors.VirtualCoreSensor.T2
                    2 -> ProbeVirtualSensors.VirtualCoreSensor.T3
                    3 -> ProbeVirtualSensors.VirtualCoreSensor.T4
                    4 -> ProbeVirtualSensors.VirtualCoreSensor.T5
                    5 -> ProbeVirtualSensors.VirtualCoreSensor.T6
                    else -> ProbeVirtualSensors.VirtualCoreSensor.T1
                }
            }

        // The codes are offset by three, so 0 maps to T4 and 3 maps to T7. Any other value falls
        // back to T4, so 4 gives T4 rather than T8.
        private val Int.toVirtualSurfaceSensor: ProbeVirtualSensors.VirtualSurfaceSensor
            get() {
                return when(this) {
                    0 -> ProbeVirtualSensors.VirtualSurfaceSensor.T4
                    1 -> ProbeVirtualSensors.VirtualSurfaceSensor.T5
                    2 -> ProbeVirtualSensors.VirtualSurfaceSensor.T6
                    3 -> ProbeVirtualSensors.VirtualSurfaceSensor.T7
                    else -> ProbeVirtualSensors.VirtualSurfaceSensor.T4
                }
            }

        // The codes are offset by four, so 0 maps to T5 and 3 maps to T8. Any out-of-range code
        // returns T5.
        private val Int.toVirtualAmbientSensor: ProbeVirtualSensors.VirtualAmbientSensor
            get() {
                return when(this) {
                    0 -> ProbeVirtualSensors.VirtualAmbientSensor.T5
                    1 -> ProbeVirtualSensors.VirtualAmbientSensor.T6
                    2 -> ProbeVirtualSensors.VirtualAmbientSensor.T7
                    3 -> ProbeVirtualSensors.VirtualAmbientSensor.T8
                    else -> ProbeVirtualSensors.VirtualAmbientSensor.T5
                }
            }

        // A private extension on the companion, which the predictionState conversion above calls.
        // Both 15 and any unlisted value, such as 16 or -1, give UNKNOWN. Codes 5 through 14 keep
        // their distinct RESERVED states.
        private fun ProbePredictionState.Companion.fromInt(raw: Int): ProbePredictionState {
            return when(raw) {
                0 -> ProbePredictionState.PROBE_NOT_INSERTED
                1 -> ProbePredictionState.PROBE_INSERTED
                2 -> ProbePredictionState.COOKING
                3 -> ProbePredictionState.PREDICTING
                4 -> ProbePredictionState.REMOVAL_PREDICTION_DONE
                5 -> ProbePredictionState.RESERVED_STATE_5
                6 -> ProbePredictionState.RESERVED_STATE_6
                7 -> ProbePredictionState.RESERVED_STATE_7
                8 -> ProbePredictionState.RESERVED_STATE_8
                9 -> ProbePredictionState.RESERVED_STATE_9
                10 -> ProbePredictionState.RESERVED_STATE_10
                11 -> ProbePredictionState.RESERVED_STATE_11
                12 -> ProbePredictionState.RESERVED_STATE_12
                13 -> ProbePredictionState.RESERVED_STATE_13
                14 -> ProbePredictionState.RESERVED_STATE_14
                15 -> ProbePredictionState.UNKNOWN
                else -> ProbePredictionState.UNKNOWN
            }
        }

        // Unlike the state mapping, an unlisted code falls back to NONE rather than an unknown
        // value. As a result, 9 and 0 give the same mode.
        private fun ProbePredictionMode.Companion.fromInt(raw: Int): ProbePredictionMode {
            return when(raw) {
                0 -> ProbePredictionMode.NONE
                1 -> ProbePredictionMode.TIME_TO_REMOVAL
                2 -> ProbePredictionMode.REMOVAL_AND_RESTING
                3 -> ProbePredictionMode.RESERVED
                else -> ProbePredictionMode.NONE
            }
        }

        // Code 3 is the only one that yields RESERVED. Any other code outside 0..3 collapses to
        // NONE, just as in the mode mapping.
        private fun ProbePredictionType.Companion.fromInt(raw: Int): ProbePredictionType {
            return when(raw) {
                0 -> ProbePredictionType.NONE
                1 -> ProbePredictionType.REMOVAL
                2 -> ProbePredictionType.RESTING
                3 -> ProbePredictionType.RESERVED
                else -> ProbePredictionType.NONE
            }
        }
    }

}
