/*
 * Fetches the stored info for one probe session from the cloud through the sync manager's cloud
 * log data manager, returning UInt ranges or null.
 */
package inc.combustion.app.managers

import inc.combustion.framework.service.CombustionProductType
import kotlin.ranges.UIntRange

suspend fun loadCloudSessionInfo(logDataSyncManager: LogDataSyncManager, serialNumber: String, sessionId: UInt): List<UIntRange>? {
    return with(logDataSyncManager) { cloudLogDataManager.getCloudSessionInfo(
        serialNumber = serialNumber,
        deviceType = CombustionProductType.PROBE,
        sessionId = sessionId
    ) }
}
