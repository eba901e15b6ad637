/*
 * Describes the JSON body the cloud returns for one device session, mapping its snake_case keys
 * onto Kotlin properties.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each inner list of sequenceNumberRanges is read as a two-element [start, end] pair.
 */
@Serializable
data class CloudGetSessionResponse(
    val uid: String,
    @SerialName("device_serial_number")
    val serialNumber: String,
    @SerialName("device_type")
    val deviceType: Int,
    @SerialName("device_session_id")
    val sessionId: String,
    @SerialName("started_at")
    val startedAt: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("sequence_number_ranges")
    val sequenceNumberRanges: List<List<Int>>,
)
