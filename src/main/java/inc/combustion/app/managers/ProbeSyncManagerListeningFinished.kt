/*
 * Logs a warning when listening for association changes finishes, ignoring the throwable argument.
 */
package inc.combustion.app.managers

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<UserSyncManager.PreferencesData>.logListeningFinished(
    throwable: Throwable?
) {
    Log.w("ProbeSyncManager.Cloud", "Finished listening for association changes")
}
