/*
 * Always re-emits Bluetooth ProbeData on the holder's status flow. Only for logged-in users, it
 * posts the data to the cloud when the sequence number differs from the last synced state. It then
 * copies the MAC, SKU and manufacturing lot onto the cloud holder's probe.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData
import kotlinx.coroutines.withContext

internal suspend fun ProbeSyncManager.handleProbeData(
    flowHolder: ProbeSyncManager.FlowHolder,
    serialNumber: String,
    probeData: ProbeData
) {
    flowHolder.bleProbeStatusFlow.emit(probeData)

    // Logged-out users still receive the local emission above.
    if (!isLoggedIn())
        return

    val cloudHolder = getCloudHolder(serialNumber)
    val syncState = getProbeStatusSyncState(serialNumber)

    val lastSyncedProbeState = syncState?.probeState

    val sequenceNumberChanged = probeData.probeState.isSequenceNumberChanged(
        lastSyncedProbeState
    )

    if (sequenceNumberChanged) {
        withContext(ioScope.coroutineContext) {
            val success = cloudLogDataManager.postProbeStatusToCloud(
                probeData
            )

            if (!success) {
                // A failed post is only counted, and the identifiers below are still set.
                probeStatusUpdateErrorCount++
            }
        }
    }

    cloudHolder?.probe?.setMac(probeData.probeState.mac)
    cloudHolder?.probe?.setSku(probeData.probeState.modelInformation?.sku)
    cloudHolder?.probe?.setManufacturingLot(probeData.probeState.modelInformation?.manufacturingLot)
}
