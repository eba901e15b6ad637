/*
 * Overwrites only the prediction seconds of the record currently held in the flow, using the
 * seconds remaining from the given prediction info. It does this only when isSecondaryMiddleware
 * is true.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData
import inc.combustion.framework.service.utils.PredictionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Refreshes `secondsRemaining` in the most recently emitted cloud ProbeData.
 * Does nothing unless [isSecondaryMiddleware] is true.
 */
internal class CloudProbeStatusProgressUpdater(
    private val downstreamFlow: MutableStateFlow<ProbeData?>,
) {
    operator fun invoke(pinforamtion: PredictionManager.PredictionInfo?, isSecondaryMiddleware: Boolean) {
        if (!isSecondaryMiddleware) return

        // A null current value stays null, and null prediction info clears predictionSeconds.
        downstreamFlow.update { old ->
            old?.copy(probeState =
                old.probeState.copy(predictionSeconds = pinforamtion?.linearizedProgress?.secondsRemaining))
        }
    }
}
