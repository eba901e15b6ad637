/*
 * Describes an error reply from the cloud, decoded from JSON, in which every field except the
 * message may be absent.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The message has no default, so decoding needs a "message" or "error" key unless the Json
 * instance is configured otherwise.
 */
@Serializable
data class CloudErrorResponse(
    val uid: String? = null,
    @SerialName("device_serial_number")
    val serialNumber: String? = null,
    @SerialName("device_type")
    val deviceType: Int? = null,
    @SerialName("device_session_id")
    val sessionId: String? = null,
    @SerialName("reference_timestamp")
    val referenceTimestamp: String? = null,
    @SerialName("sequence_number_ranges")
    val sequenceNumberRanges: List<List<UInt>>? = null,
    @JsonNames("error")
    val message: String?,
)
