/*
 * Serializable registration body; uid keeps its property name as its JSON key, while the other two
 * become serial_number and mcu_id.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceRequest(
    val uid: String,
    @SerialName("serial_number")
    val deviceSerialNumber: String,
    @SerialName("mcu_id")
    val mcuId: String
)
