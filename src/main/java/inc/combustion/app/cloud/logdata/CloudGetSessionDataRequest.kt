/*
 * Describes the serializable request for fetching one device session's log data, mapping Kotlin
 * property names to snake_case JSON keys through SerialName.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The uid and page properties keep their own names as keys, and each entry of sequenceNumberRanges
 * is serialized as a nested array of unsigned integers.
 */
@Serializable
data class CloudGetSessionDataRequest(

    val uid: String,

    @SerialName("device_serial_number")
    val serialNumber: String,

    @SerialName("device_type")
    val deviceType: Int,

    @SerialName("device_session_id")
    val sessionId: String,

    @SerialName("reference_timestamp")
    val referenceTimestamp: String?,

    @SerialName("sequence_number_ranges")
    val sequenceNumberRanges: List<List<UInt>>,

    val page: Int
)
