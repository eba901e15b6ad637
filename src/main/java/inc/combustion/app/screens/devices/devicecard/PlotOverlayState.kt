/*
 * Snapshot for the plot overlay while scrubbing: scrub x position, scrub line ends, and a nullable
 * y per sensor.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.ui.components.SensorRole

data class PlotOverlayState(

    val scrubbedSensors: List<PlotOverlaySensor>,
    val scrubX: Float,
    val scrubLineStart: Float,
    val scrubLineEnd: Float,
) {

    data class PlotOverlaySensor(
        val sensor: SensorRole,
        val y: Float?
    )
}
