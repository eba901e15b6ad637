/*
 * Immutable plot settings for one serial number: the sensor roles graphed, the display temperature
 * units and the scrub mode.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.ui.components.SensorRole

data class PlotState(

    val serialNumber: String,
    val sensorsGraphed: Set<SensorRole>,
    val temperatureUnits: TemperatureUnits,
    val scrubMode: ScrubMode
)
