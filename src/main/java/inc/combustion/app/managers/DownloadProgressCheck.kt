package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.cloud.logdata.CloudLogDataManager
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

/**
 * Continue condition that is false once the job is cancelled or progress leaves InProgress.
 */
private suspend fun logDownloadProgress(logTag: String, it: CloudLogDataManager.DownloadProgress): Boolean {
    Log.d(logTag, "getCloudSessionData progress: $it")
    // keep going only while the job is active and the download is still in progress
    return coroutineContext.isActive && it is CloudLogDataManager.DownloadProgress.InProgress
}
