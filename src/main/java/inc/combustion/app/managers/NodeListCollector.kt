package inc.combustion.app.managers

import kotlinx.coroutines.flow.FlowCollector

/**
 * Used by WiFiDeviceManager to collect the serial numbers of devices that it manages.
 */
internal class NodeListCollector(private val manager: WiFiDeviceManager): FlowCollector<List<String>>  {
    override suspend fun emit(value: List<String>) {
        // Each emitted list is handed to the manager whole.
        manager.updateDeviceList(value)
    }
}
