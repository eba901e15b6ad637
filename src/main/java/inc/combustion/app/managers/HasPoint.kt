/*
 * Returns true when a logged probe data point is present, and false for null.
 */
package inc.combustion.app.managers

import inc.combustion.framework.service.LoggedProbeDataPoint

private fun hasPoint(dataPoint: LoggedProbeDataPoint?): Boolean {
    return dataPoint != null
}
