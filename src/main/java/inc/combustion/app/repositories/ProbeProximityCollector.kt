/*
 * Reacts to proximity discovery events. When a probe is seen nearby, its known-probe entry is
 * created or its smoothed RSSI tracking is started, and that tracking can link the probe when
 * linking is on. Nodes are only logged. A clear event empties the known probes and republishes the
 * list.
 */
package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.service.DeviceDiscoveredEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper used during DevicesRepository initialization to collect probe discovered events.
 */
internal class ProbeProximityCollector(private val scope : CoroutineScope, private val repository : DevicesRepository) : FlowCollector<DeviceDiscoveredEvent> {

    override suspend fun emit(event: DeviceDiscoveredEvent) {

        when (event){
            is DeviceDiscoveredEvent.ProbeDiscovered -> {
                Log.i(scope.LOG_TAG, "Probe ${event.serialNumber} discovered in proximity")
                repository.collectProbeProximityUpdates(event.serialNumber)
            }

            is DeviceDiscoveredEvent.NodeDiscovered -> {
                Log.i(scope.LOG_TAG, "Node discovered in proximity flow")
            }

            is DeviceDiscoveredEvent.DevicesCleared -> {
                Log.i(scope.LOG_TAG, "Devices cleared in proximity flow")

                // clear the known probes map of devices
                repository._knownProbes.clear()
                // The list is rebuilt from the cleared map, so observers receive an empty probe
                // list while isLinkingEnabled keeps its value.
                repository._knownProbesState.value = repository._knownProbesState.value.copy(
                    probes = repository._knownProbes.keys.toList()
                )
            }
        }
    }
}
