/*
 * Carries the fields of a request for one device's cloud session, in a shape kotlinx serialization
 * can encode and decode.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Four properties take their encoded keys from SerialName rather than their Kotlin names, while
 * uid keeps its own name.
 */
@Serializable
data class CloudGetSessionRequest (
    val uid: String,
    @SerialName("device_serial_number") val serialNumber: String,
    @SerialName("device_type") val deviceType: Int,
    @SerialName("device_session_id") val sessionId: String,
    @SerialName("reference_timestamp") val referenceTimestamp: String?,
)
