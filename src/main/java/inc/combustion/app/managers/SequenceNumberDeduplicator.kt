/*
 * Forwards non-null probe data points downstream only when their sequence number differs from the
 * last one forwarded, so nulls and back-to-back repeats are dropped.
 */
package inc.combustion.app.managers

import inc.combustion.framework.service.LoggedProbeDataPoint
import kotlin.UInt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private class SequenceNumberDeduplicator<T> constructor(
    private val currentSequenceNumber: Ref.ObjectRef<UInt>,
    private val flow: FlowCollector<LoggedProbeDataPoint>
): FlowCollector<LoggedProbeDataPoint?> {

    override suspend fun emit(value: LoggedProbeDataPoint?) {
        value?.let {
            val sequenceNumber = it.sequenceNumber
            // The compared number lives in a shared ObjectRef, so for 5, 5, 6 only 5 and 6 are
            // emitted, but 5, 6, 5 emits all three.
            if (currentSequenceNumber.element != sequenceNumber) {
                flow.emit(it)
                currentSequenceNumber.element = sequenceNumber
            }
        }
    }
}
