/*
 * Logs a warning when the combine flow finishes, ignoring the throwable argument.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.data.ProbeData
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<ProbeData>.logCombineFinished(
    throwable: Throwable?
) {
    Log.w("ProbeSyncManager.Cloud", "Finished collecting on combine flow.")
}
