package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData
import inc.combustion.framework.service.LoggedProbeDataPoint
import java.util.Date

/**
 * Returns null when any required field is missing (session info, max sequence, collected
 * timestamp, temperatures, prediction state, mode, type, set point or estimated core). A missing
 * raw prediction is recorded as 0 instead.
 */
fun ProbeData.toLoggedProbeDataPoint(): LoggedProbeDataPoint? {
    val sessionInfo = probeState.sessionInfo ?: return null
    return LoggedProbeDataPoint(
        sessionInfo.sessionID,
        probeState.maxSequence?.toInt() ?: return null,
        Date(collectedTimestamp?.timestamp ?: return null),
        probeState.temperaturesCelsius ?: return null,
        probeState.virtualSensors.virtualCoreSensor,
        probeState.virtualSensors.virtualSurfaceSensor,
        probeState.virtualSensors.virtualAmbientSensor,
        probeState.predictionState ?: return null,
        probeState.predictionMode ?: return null,
        probeState.predictionType ?: return null,
        probeState.setPointTemperatureCelsius ?: return null,
        probeState.rawPredictionSeconds?.toInt() ?: 0,
        probeState.estimatedCoreCelsius ?: return null
    )
}
