/*
 * Pairs a device serial number with whether scrubbing is enabled for it.
 */
package inc.combustion.app.screens.devices.devicecard

data class DeviceScrubbing(
    val serialNumber: String,
    val enabled: Boolean,
)
