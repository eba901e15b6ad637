/*
 * Logs a warning under the app tag once collection of the probe status flow finishes.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.ProbeData
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ProbeData>.logProbeCollectionFinished(
    cause: Throwable?
) {
    Log.w(LOG_TAG, "Finished collecting on probe status flow.")
}
