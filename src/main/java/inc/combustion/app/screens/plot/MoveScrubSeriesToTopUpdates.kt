/*
 * Swaps the scrubbed series and the top series in the surface's renderable series list and
 * rewrites both index maps so each sensor points at its new position. Both series are removed
 * first, then each is reinserted at the other's former index, appending when that index is past
 * the end of the shortened list.
 */
package inc.combustion.app.screens.plot

import android.util.Log

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries
import com.ixvevio.core.framework.ISuspendable

import inc.combustion.app.LOG_TAG
import inc.combustion.app.ui.components.SensorRole

/**
 * Swaps the scrubbed series with the top series in renderable series and maps.
 */
class MoveScrubSeriesToTopUpdates(
    private val suspendable: ISuspendable,
    private val scrubSeries: IRenderableSeries,
    private val scrubSensor: SensorRole,
    private val scrubIdx: Int,
    private val topSeries: IRenderableSeries,
    private val topIdx: Int,
    private val topSensor: SensorRole
) :
    Runnable {
    override fun run() {

        val surface = suspendable as TemperaturePlotSurface

        try {
            // swap renderableSeries and update map
            surface.renderableSeries.remove(scrubSeries)
            surface.sensorToSeriesIndexMap.remove(scrubSensor)
            surface.seriesIndexToSensorMap.remove(scrubIdx)

            surface.renderableSeries.remove(topSeries)
            surface.seriesIndexToSensorMap.remove(topIdx)

            // bring topSeries to where scrubbed series resided prior to scrubbing
            if (scrubIdx < surface.renderableSeries.size) {
                surface.renderableSeries.add(scrubIdx, topSeries)
            } else {
                surface.renderableSeries.add(topSeries)
            }
            surface.seriesIndexToSensorMap[scrubIdx] = topSensor
            surface.sensorToSeriesIndexMap[topSensor] = scrubIdx

            // bring scrubbed series to top location (where top series was)
            if (topIdx < surface.renderableSeries.size) {
                surface.renderableSeries.add(topIdx, scrubSeries)
            } else {
                surface.renderableSeries.add(scrubSeries)
            }
            surface.sensorToSeriesIndexMap[scrubSensor] = topIdx
            surface.seriesIndexToSensorMap[topIdx] = scrubSensor
        } catch (e: Exception) {
            Log.e(TemperaturePlotSurface.LOG_TAG, "moveScrubSeriesToTop failed", e)
        }
    }
}
