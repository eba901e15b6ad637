/*
 * Turns one cloud probe status document into a cloud-produced ProbeData record and pushes it into
 * a per-probe state flow. It pushes null when there is no document or the document cannot be
 * converted. The probe's mac, sku and manufacturing lot come from the current value of the probe
 * document held by cloudHolder. The prediction seconds come from the prediction info passed with
 * each call.
 */
package inc.combustion.app.managers

import inc.combustion.app.cloud.CloudProbeStatusDocument
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.Timestamp
import inc.combustion.framework.service.utils.PredictionManager
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Produces cloud [ProbeData] records and emits them to the downstream flow.
 *
 * When [status] is null, or cannot be converted to a framework probe, emits null.
 */
internal class CloudProbeStatusEmitter(
    private val serialNumber: String,
    private val cloudHolder: ProbeSyncManager.CloudHolder,
    private val downstreamFlow: MutableStateFlow<ProbeData?>,
    private val manager: ProbeSyncManager,
) {
    /**
     * Every call emits exactly once, so a null or unconvertible document replaces the previous
     * record in the flow with null.
     */
    suspend operator fun invoke(
        status: CloudProbeStatusDocument?,
        pinforamtion: PredictionManager.PredictionInfo?
    ) {
        // When the document has no timestamp, the record is stamped with the current time and
        // serverTimestamp stays null.
        val data = status?.let {
            // The converted probe's predictionSeconds is replaced with the linearized seconds
            // remaining, or null when no prediction info is given.
            it.toFramework(
                serialNumber,
                cloudHolder.probe.document.value?.mac,
                cloudHolder.probe.document.value?.sku,
                cloudHolder.probe.document.value?.manufacturingLot
            )
                ?.copy(predictionSeconds = pinforamtion?.linearizedProgress?.secondsRemaining)
                ?.let { probeStatus ->
                    ProbeData(
                        serialNumber = serialNumber,
                        producer = ProbeData.DataProducer.Cloud,
                        probeState = probeStatus,
                        timestamp = status.timestamp?.let { Timestamp(it.time) } ?: Timestamp(),
                        collectedTimestamp = status.collectedTimestamp?.let { Timestamp(it.time) },
                        serverTimestamp = status.timestamp?.let { Timestamp(it.time) },
                        probeStatusUpdateErrorCount = manager.probeStatusUpdateErrorCount.toLong()
                    )
                }
        }

        downstreamFlow.emit(data)
    }

}
