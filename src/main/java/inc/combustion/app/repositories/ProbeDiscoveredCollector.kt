package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.service.ProbeDiscoveredEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper used during DevicesRepository initialization to collect probe discovered events.
 */
internal class ProbeDiscoveredCollector(private val scope : CoroutineScope, private val repository : DevicesRepository) : FlowCollector<ProbeDiscoveredEvent> {

    /**
     * Discovery registers the probe with both sync managers before its data updates are collected.
     */
    override suspend fun emit(event: ProbeDiscoveredEvent) {

        when (event){
            is ProbeDiscoveredEvent.ProbeDiscovered -> {
                Log.i(scope.LOG_TAG, "Probe ${event.serialNumber} discovered")

                // add probe as BLE data source for ProbeSyncManager
                repository.probeSyncManager.addProbeAsBleDataSource(event.serialNumber)

                // add probe as BLE data source for LogDataSyncManager
                repository.logDataSyncManager.addAsBleDataSource(event.serialNumber)

                repository.collectProbeDataUpdates(event.serialNumber)
            }

            is ProbeDiscoveredEvent.ProbeRemoved -> {
                Log.i(scope.LOG_TAG, "Probe ${event.serialNumber} removed")

                // remove probe as BLE data source for ProbeSyncManager
                repository.probeSyncManager.removeProbeAsBleSource(event.serialNumber)

                repository.unlinkProbe(event.serialNumber)
            }

            is ProbeDiscoveredEvent.DevicesCleared -> {
                // Only _probes is emptied. ProbeDataUpdateCollector then drops updates for serial
                // numbers that are no longer in the map.
                Log.i(scope.LOG_TAG, "Devices cleared...")

                // clear the probes map of devices
                repository._probes.clear()
            }
        }
    }
}
