/*
 * Bundles core, surface and ambient sensor roles with a probe prediction state; the surface role
 * may be null.
 */
package inc.combustion.app.screens.plot

import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbePredictionState

data class PlotPointMeta(
    val corePhysicalSensor: SensorRole,
    val surfacePhysicalSensor: SensorRole?,
    val ambientPhysicalSensor: SensorRole,
    val predictionState: ProbePredictionState
)
