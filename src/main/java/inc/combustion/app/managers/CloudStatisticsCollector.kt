/*
 * Feeds cloud download progress for one session into the sync manager's data holder. Each
 * in-progress batch is stored, and its size is added to a running count in a shared IntRef. The
 * session's statistics and upload state are then refreshed, and other progress values are ignored.
 */
package inc.combustion.app.managers

import inc.combustion.app.cloud.logdata.CloudLogDataManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CloudStatisticsCollector(
    private val holder: LogDataSyncManager.LogDataHolder,
    private val sessionId: UInt,
    private val recordsDownloaded: Ref.IntRef
) : FlowCollector<CloudLogDataManager.DownloadProgress> {

    override suspend fun emit(value: CloudLogDataManager.DownloadProgress) {
        if (value is CloudLogDataManager.DownloadProgress.InProgress) {
            with(holder) {
                addLoggedData(sessionId, value.data)

                recordsDownloaded.element += value.data.size
                // If the session has no status entry, nothing is written here and the upload state
                // is derived from null statistics.
                sessionStatus[sessionId]?.cloudStatistics =
                    sessionStatus[sessionId]?.cloudStatistics?.copy(recordsDownloaded.element.toUInt())

                // Upload state is derived from the statistics after this batch's count is
                // written.
                _uploadState.update {
                    getUpdatedUploadStateFromCloudData(sessionStatus[sessionId]?.cloudStatistics)
                }
            }
        }
    }
}
