/*
 * Turns each network-found report from a node into a scanned network entry and merges it into the
 * WiFiDeviceManager state for that node. The entry is stamped with the current time, and the
 * updated device map is written back as a new state value.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.Timestamp
import inc.combustion.app.data.meatnet.NodeWiFiNetworkFoundRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used by WiFiDeviceManager to collect network events.
 */
internal class NetworkFoundCollector(private val manager: WiFiDeviceManager): FlowCollector<NodeWiFiNetworkFoundRequest>  {
    override suspend fun emit(value: NodeWiFiNetworkFoundRequest) {
        val nodeId = value.nodeSerialNumber
        val network = WiFiDeviceManager.ScannedNetwork(
            ssid = value.ssid,
            rssi = value.rssi,
            wiFiSecurity = value.toWiFiSecurity(),
            lastSeenTimestamp = Timestamp())

        val devices = manager._managedDevicesState.value.deviceMap.toMutableMap()
        // Reports from nodes that are not in the device map are dropped, and no state is emitted
        // for them.
        devices[nodeId]?.let {
            val networks = it.scannedNetworks.toMutableMap()
            // Entries are keyed by SSID, so a repeat sighting replaces the earlier entry with the
            // newest signal, security and timestamp.
            networks[network.ssid] = network
            devices[nodeId] = it.copy(
                scannedNetworks = networks.toMap()
            )
            manager._managedDevicesState.value = manager._managedDevicesState.value.copy(
                deviceMap = devices.toMap()
            )
        }
    }
}
