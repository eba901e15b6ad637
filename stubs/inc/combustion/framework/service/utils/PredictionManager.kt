// Stands in for the prediction linearization of the Combustion device framework
// (inc.combustion.framework.service.utils): PredictionManager and its timer.
package inc.combustion.framework.service.utils

import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

/** Runs an action at a fixed period on a background thread until stopped. */
class DefaultLinearizationTimerImpl {
    private var timer: Timer? = null

    @Synchronized
    fun start(periodMs: Long, action: () -> Unit) {
        stop()
        timer = fixedRateTimer("linearization", daemon = true, initialDelay = periodMs, period = periodMs) { action() }
    }

    @Synchronized
    fun stop() {
        timer?.cancel()
        timer = null
    }
}

/**
 * Turns the probe's raw prediction (updated once per sample) into a countdown that goes down by one
 * second each second, and re-syncs with the raw value when they drift apart.
 */
class PredictionManager(private val linearizationTimer: DefaultLinearizationTimerImpl) {

    data class PredictionInfo(
        val predictionState: ProbePredictionState,
        val predictionMode: ProbePredictionMode,
        val predictionType: ProbePredictionType,
        val setPointTemperature: Double,
        val estimatedCoreTemperature: Double,
        val heatStartTemperature: Double,
        val rawPredictionSeconds: UInt,
        val linearizedProgress: LinearizedProgress,
    ) {
        data class LinearizedProgress(val secondsRemaining: UInt? = null)
    }

    private var callback: ((PredictionInfo, Boolean) -> Unit)? = null
    private var current: PredictionInfo? = null
    private var lastSequenceNumber: UInt? = null

    fun setPredictionCallback(callback: (PredictionInfo, Boolean) -> Unit) {
        this.callback = callback
    }

    @Synchronized
    fun updatePredictionStatus(info: PredictionInfo, maxSequenceNumber: UInt): PredictionInfo? {
        val counting = info.predictionMode != ProbePredictionMode.NONE &&
            info.predictionState == ProbePredictionState.PREDICTING
        if (!counting) {
            linearizationTimer.stop()
            val done = info.predictionState == ProbePredictionState.REMOVAL_PREDICTION_DONE
            return info.copy(linearizedProgress = PredictionInfo.LinearizedProgress(if (done) 0u else null))
                .also { current = null; lastSequenceNumber = maxSequenceNumber }
        }
        val previous = current?.linearizedProgress?.secondsRemaining
        val newSample = lastSequenceNumber != maxSequenceNumber
        val seconds = when {
            previous == null -> info.rawPredictionSeconds
            !newSample -> previous
            // Keep counting down while the raw value stays close; jump when it is far off.
            kotlin.math.abs(previous.toLong() - info.rawPredictionSeconds.toLong()) > RESYNC_SECONDS ->
                info.rawPredictionSeconds
            else -> previous
        }
        lastSequenceNumber = maxSequenceNumber
        val updated = info.copy(linearizedProgress = PredictionInfo.LinearizedProgress(seconds))
        if (current == null) linearizationTimer.start(TICK_MS) { tick() }
        current = updated
        return updated
    }

    private fun tick() {
        val next = synchronized(this) {
            val info = current ?: return
            val seconds = info.linearizedProgress.secondsRemaining ?: return
            info.copy(linearizedProgress = PredictionInfo.LinearizedProgress(if (seconds > 0u) seconds - 1u else 0u))
                .also { current = it }
        }
        callback?.invoke(next, false)
    }

    private companion object {
        const val TICK_MS = 1000L
        const val RESYNC_SECONDS = 15
    }
}
