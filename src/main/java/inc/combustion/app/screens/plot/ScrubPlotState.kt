/*
 * Holds one snapshot of plot scrubbing: the scrubbed sensors, scrub x position and date text,
 * y-axis length, a value per sensor role, virtual sensors and prediction state, each defaulting to
 * empty, null or DEFAULT.
 */
package inc.combustion.app.screens.plot

import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

data class ScrubPlotState(
    val scrubbedSensors: Set<ScrubbedSensor> = emptySet(),
    val scrubX: Float? = null,
    val scrubDateString: String? = null,
    val plotYAxisLength: Float? = null,
    val scrubDataPoint: EnumMap<SensorRole, Double?> =
        EnumMap(SensorRole.entries.associateWith { null }),
    val virtualSensors: ProbeVirtualSensors = ProbeVirtualSensors.DEFAULT,
    val predictionState: ProbePredictionState? = null,
)
