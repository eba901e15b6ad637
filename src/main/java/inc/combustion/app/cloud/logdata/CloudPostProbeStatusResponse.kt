/*
 * Decoded JSON body holding a uid, a device serial number under a snake_case key, and a message.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CloudPostProbeStatusResponse(
    val uid: String,
    @SerialName("device_serial_number")
    val serialNumber: String,
    val message: String,
)
