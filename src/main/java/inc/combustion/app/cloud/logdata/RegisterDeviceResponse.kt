/*
 * Holds a decoded device-registration reply and exposes the two key-pair entries as properties
 * that throw when absent.
 */
package inc.combustion.app.cloud.logdata

import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceResponse(
    val message: String? = null,
    val endpointAddress: String,
    val certificatePem: String,
    val keyPair: Map<String, String>,
    val amazonRootCA1: String
) {
    /**
     * Looked up on every read, so a keyPair map without "publicKey" still decodes but throws
     * IllegalArgumentException here.
     */
    val publicKey: String
        get() = keyPair["publicKey"] ?: throw IllegalArgumentException("Required value was null.")

    val privateKey: String
        get() = keyPair["privateKey"] ?: throw IllegalArgumentException("Required value was null.")
}
