/*
 * Logs a warning under the app tag when collection of association-change sets finishes.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.LOG_TAG
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Set<String>>.logAssociationListeningFinished(
    cause: Throwable?
) {
    Log.w(LOG_TAG, "Finished listening for association changes")
}
