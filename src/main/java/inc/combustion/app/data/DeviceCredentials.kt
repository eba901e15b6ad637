/*
 * Bundles a device's serial number, endpoint address, certificate, key pair and root CA text.
 */
package inc.combustion.app.data

data class DeviceCredentials(
    val serialNumber: String,
    val endpointAddress: String,
    val certificatePem: String,
    val publicKey: String,
    val privateKey: String,
    val amazonRootCA1: String
)
