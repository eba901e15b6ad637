/*
 * Collects network firmware state and folds each node's update need into one NeedsUpdate. It then
 * publishes the combined probe and node result on the repository's firmware state flow.
 */
package inc.combustion.app.repositories

import inc.combustion.framework.service.FirmwareState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper used during DevicesRepository initialization to collect firmware state of nodes.
 */
internal class NodeFirmwareStateCollector(private val repository : DevicesRepository) : FlowCollector<FirmwareState> {

    override suspend fun emit(state : FirmwareState){

        // If any node needs an update the result is Yes, and criticality is ORed, so [No,
        // Yes(false), Yes(true)] gives Yes(true). An empty node list reduces to null.
        val nodeFirmwareNeedsUpdate = state.nodes.map { node ->
            if(DfuRepository.deviceNeedsUpdate(node.type, node.firmwareVersion)) {
                val isCriticalUpdate = DfuRepository.isUpdateCritical(node.type, node.firmwareVersion)
                DevicesRepository.NeedsUpdate.Yes(isCriticalUpdate)
            }
            else {
                DevicesRepository.NeedsUpdate.No
            }
        }.reduceOrNull { acc, other -> acc.logicalOr(other)}

        // A null result, meaning no nodes, is stored as No.
        repository.nodeFirmwareUpdateNeeded =  nodeFirmwareNeedsUpdate ?: DevicesRepository.NeedsUpdate.No
        repository._firmwareUpdateNeededState.value = repository.firmwareUpdateNeeded
    }
}
