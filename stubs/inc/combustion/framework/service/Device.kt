// Stands in for the device types of the Combustion device framework (inc.combustion.framework.service):
// Device, its product type, connection state, firmware version and model/session information, network state.
package inc.combustion.framework.service

/** Product types; the ordinal is the wire value of the product type byte. */
enum class CombustionProductType {
    UNKNOWN, PROBE, DISPLAY, CHARGER;

    companion object {
        fun fromUByte(value: UByte): CombustionProductType = entries.getOrNull(value.toInt()) ?: UNKNOWN
    }
}

enum class DeviceConnectionState { DISCONNECTED, OUT_OF_RANGE, CONNECTED }

data class FirmwareVersion(val major: Int, val minor: Int, val patch: Int, val details: String?) :
    Comparable<FirmwareVersion> {

    override fun compareTo(other: FirmwareVersion): Int =
        compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })

    override fun toString(): String = "v$major.$minor.$patch" + (details?.let { "-$it" } ?: "")

    companion object {
        val INVALID = FirmwareVersion(0, 0, 0, null)

        /** Reads "v1.2.3" or "1.2.3-details"; anything else gives [INVALID]. */
        fun fromString(version: String): FirmwareVersion {
            val text = version.trim().removePrefix("v")
            val numbers = text.substringBefore('-').split('.').map { it.toIntOrNull() ?: return INVALID }
            if (numbers.size != 3) return INVALID
            return FirmwareVersion(numbers[0], numbers[1], numbers[2], text.substringAfter('-', "").ifEmpty { null })
        }
    }
}

data class ModelInformation(val productType: CombustionProductType, val sku: String, val manufacturingLot: String)

data class SessionInformation(val sessionID: UInt, val samplePeriod: UInt)

data class Device(
    val serialNumber: String,
    val mac: String = "",
    val fwVersion: FirmwareVersion? = null,
    val hwRevision: String? = null,
    val modelInformation: ModelInformation? = null,
    val productType: CombustionProductType = CombustionProductType.UNKNOWN,
    val connectionState: DeviceConnectionState = DeviceConnectionState.DISCONNECTED,
) {
    val id: String get() = serialNumber
}

/** Firmware of the repeater nodes on the network. */
data class FirmwareState(val nodes: List<Node>) {
    data class Node(val id: String, val type: CombustionProductType, val firmwareVersion: FirmwareVersion)
}

data class NetworkState(val bluetoothOn: Boolean = false)

sealed class ProbeDiscoveredEvent {
    data class ProbeDiscovered(val serialNumber: String) : ProbeDiscoveredEvent()
    data class ProbeRemoved(val serialNumber: String) : ProbeDiscoveredEvent()
    data object DevicesCleared : ProbeDiscoveredEvent()
}

/** A device seen in proximity; probes and nodes are both [DeviceDiscovered]. */
sealed class DeviceDiscoveredEvent {
    sealed class DeviceDiscovered(val serialNumber: String) : DeviceDiscoveredEvent()
    class ProbeDiscovered(serialNumber: String) : DeviceDiscovered(serialNumber)
    class NodeDiscovered(serialNumber: String) : DeviceDiscovered(serialNumber)
    data object DevicesCleared : DeviceDiscoveredEvent()
}
