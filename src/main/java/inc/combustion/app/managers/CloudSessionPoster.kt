/*
 * Uploads a probe session's logged data points to the cloud through the sync manager's cloud log
 * data manager, with the device type always sent as PROBE.
 */
package inc.combustion.app.managers

import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.LoggedProbeDataPoint

suspend fun postSessionData(logDataSyncManager: LogDataSyncManager, serialNumber: String, sessionId: UInt, samplePeriod: UInt, data: List<LoggedProbeDataPoint>): Boolean {
    // The Boolean result is passed straight back, and the sample period is converted from UInt to
    // Int on the way.
    return with(logDataSyncManager) { cloudLogDataManager.postSessionDataToCloud(
                serialNumber = serialNumber,
                deviceType = CombustionProductType.PROBE,
                sessionId = sessionId,
                samplePeriod = samplePeriod.toInt(),
                data = data
            ) }
}
