/*
 * Maps each framework Probe to a Bluetooth-sourced ProbeData and forwards it downstream. The last
 * emitted value is kept in a shared Ref. The collected timestamp is renewed only when the sequence
 * number differs from that value. Otherwise the earlier timestamp is reused.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.Timestamp
import inc.combustion.framework.service.Probe
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ProbeSyncManagerFrameworkMapCollector constructor(
    private val collector: FlowCollector<ProbeData>,
    private val previous: Ref.ObjectRef<ProbeData?>
) : FlowCollector<Probe> {
    override suspend fun emit(value: Probe) {
        // Keep the previous collected timestamp unless the probe reported a new sequence number.
        val collectedTimestamp =
            if (value.isSequenceNumberChanged(previous.element?.probeState)) Timestamp() else (previous.element?.collectedTimestamp
                ?: Timestamp())
        collector.emit(
            ProbeData(
                value.serialNumber,
                ProbeData.DataProducer.Bluetooth,
                value,
                Timestamp(),
                collectedTimestamp = collectedTimestamp
            ).also {
                // Set before emit runs, so the next Probe is compared against this value.
                previous.element = it
            }
        )
    }
}
