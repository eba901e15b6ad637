/*
 * Pairs a sensor role with its scrubbed y value, which may be null, and the session's physical
 * sensor roles.
 */
package inc.combustion.app.screens.plot

import inc.combustion.app.ui.components.SensorRole

data class ScrubbedSensor(
    val y: Float?,
    val sensor: SensorRole,
    val sessionPhysicalSensors: Set<SensorRole> = emptySet(),
)
