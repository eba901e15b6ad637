/*
 * Wraps an upstream Probe flow so that each collection maps probes through
 * ProbeSyncManagerFrameworkMapCollector. The same previous-value Ref is passed to every
 * collection, so collecting again continues from the last emitted value.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData
import inc.combustion.framework.service.Probe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ProbeSyncManagerFrameworkMapFlow constructor(
    private val upstream: Flow<Probe>,
    private val previous: Ref.ObjectRef<ProbeData?>
) : Flow<ProbeData> {
    override suspend fun collect(collector: FlowCollector<ProbeData>) {
        val mappingCollector = ProbeSyncManagerFrameworkMapCollector(collector, previous)
        upstream.collect(mappingCollector)
    }
}
