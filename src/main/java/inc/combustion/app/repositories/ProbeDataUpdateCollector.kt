/*
 * Applies each probe status update from the sync manager to the repository's per-probe state. It
 * replaces the probe's data and upload status and passes the new state to the notification and
 * sound checkers. Firmware or probe-list state is refreshed only when the firmware version,
 * cooking state or data source changed. Known-probe metadata is updated in a separate step, so a
 * probe missing from the probe map still has its data source tracked.
 */
package inc.combustion.app.repositories

import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.Timestamp
import inc.combustion.app.data.UploadState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Helper used during DevicesRepository initialization to collect probe data updates.
 */
internal class ProbeDataUpdateCollector(private val repository : DevicesRepository, private val serialNumber: String) : FlowCollector<ProbeData?> {

    override suspend fun emit(data: ProbeData?) {
        // Null updates are ignored and change no state.
        if (data == null) {
            return
        }

        repository._probes[data.serialNumber]?.let { probedata ->
            val temperatureUnits = repository.probeSyncManager.getTemperatureUnitsFor(serialNumber)

            // Both comparisons read the previous value, so they must run before the flow is
            // overwritten below.
            val cookChanged = probedata.flow.value.isCooking() != data.isCooking()
            val probeFwChanged = probedata.flow.value.probeState.baseDevice.fwVersion != data.probeState.baseDevice.fwVersion

            // Push the current data update
            probedata.flow.value = data

            // Push the current upload status
            probedata.uploadStateFlow.value = repository.logDataSyncManager
                .uploadStateFlow(serialNumber)?.value
                ?: UploadState.Unavailable

            // Pass state to the notification checker for processing
            probedata.notificationChecker.handleProbeStateUpdate(
                probeState = data.probeState,
                units = temperatureUnits
            )

            probedata.soundChecker.handleProbeStateUpdate(
                probeState = data.probeState
            )

            probedata.lastUpdateTimestamp = Timestamp()

            if (probeFwChanged) {
                repository.updateProbeFirmwareNeeded()
            }

            if (cookChanged) {
                repository.updateProbeLists()
            }
        }

        // If this is a known probe, update by copy with new metadata
        repository._knownProbes[serialNumber]?.let { knownProbeData ->
            var changed = false
            // The flag is set inside update, whose lambda can run again when another writer
            // interferes; the last run decides the flag.
            knownProbeData.flow.update { metadata ->
                changed = metadata.dataSource != data.dataSource
                metadata.copy(dataSource = data.dataSource)
            }
            if (changed) {
                repository.updateProbeLists()
            }
        }
    }
}
