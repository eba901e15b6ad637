/*
 * Serializable holder of four required string fields, read from the JSON keys message, uid,
 * device_serial_number and device_session_id.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CloudPostSessionDataResponse(
    @SerialName("message")
    val message: String,
    @SerialName("uid")
    val uid: String,
    @SerialName("device_serial_number")
    val serialNumber: String,
    @SerialName("device_session_id")
    val sessionId: String,
)
