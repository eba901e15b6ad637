/*
 * Holds the plot-scrubbing state for a device card: the mode, the sensors picked, the x position,
 * the date label, the axis length, per-role values, virtual sensors and prediction. genDisabled
 * sets only the mode, which leaves scrubbing off. Scrolling of the surrounding content is allowed
 * exactly when scrubbing is off.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.screens.devices.getPredictionText
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.screens.plot.ScrubbedSensor
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

data class ScrubState(
    val scrubMode: ScrubMode,
    val scrubbedSensors: Set<ScrubbedSensor> = emptySet(),
    val scrubX: Float? = null,
    val scrubDateString: String? = null,
    val plotYAxisLength: Float? = null,
    val scrubDataPoint: EnumMap<SensorRole, Double?> =
        SensorRole.entries.associateWithTo(EnumMap(SensorRole::class.java)) { null },
    val virtualSensors: ProbeVirtualSensors = ProbeVirtualSensors.DEFAULT,
    val predictionState: ProbePredictionState? = null
) {
    companion object {
        fun genDisabled(scrubMode: ScrubMode): ScrubState = ScrubState(scrubMode = scrubMode)
    }

    // All three must be set; for example, chosen sensors with a date string but no plotYAxisLength
    // still count as disabled.
    val enabled: Boolean
        get() = scrubbedSensors.isNotEmpty() && scrubDateString != null && plotYAxisLength != null
    val allowContentScrolling: Boolean
        get() = !enabled

    // The fallback is used when predictionState is null or when getPredictionText gives null.
    fun predictionText(fallback: String = ""): String =
        predictionState?.getPredictionText(true) ?: fallback
}
