/*
 * Hides a probe data point by returning null while the upload state is Unavailable; every other
 * state passes the point through.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.UploadState
import inc.combustion.framework.service.LoggedProbeDataPoint

private suspend fun pointIfNotUnavailable(point: LoggedProbeDataPoint?, uploadState: UploadState): LoggedProbeDataPoint? {
    return when (uploadState) {
        is UploadState.Unavailable -> null
        else -> point
    }
}
