package inc.combustion.app.screens.plot

import inc.combustion.app.data.UploadState
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mechanism to throttle (make sparse) the callbacks for download progress.
 */
@Singleton
class UploadProgressThrottler @Inject constructor() {

    /**
     * The timestamp of last callback invocation
     */
    private var lastTimestamp: Long = 0L

    /**
     * Tracks the last percent set since last invocation
     */
    private val lastProgressPerc: MutableMap<String, Double> = mutableMapOf()

    /**
     * Invoke a block in a throttled manner
     */
    fun throttle(serial: String, uploadInProgress: UploadState.UploadInProgress, block: () -> Unit) {
        // The timestamp is shared by all serials while progress is kept per serial. A call for one
        // serial can therefore hold back another within 100 ms.
        val previousTimestampMillis = lastTimestamp
        val previousProgressPercent = lastProgressPerc[serial]

        val currentTimestampMillis = System.currentTimeMillis()
        // When zero records are expected, the progress is null and block never runs.
        val currentProgressPercent = if(uploadInProgress.totalExpectedRecords > 0) {
            uploadInProgress.recordsTransferred.toDouble() / uploadInProgress.totalExpectedRecords.toDouble()
        } else {
            null
        }

        // For example, with the last call at 0.40 and t=0, 0.42 at t=50 is skipped, 0.41 at t=200
        // is skipped, and 0.42 at t=150 runs.
        if(currentProgressPercent != null &&
            currentTimestampMillis - previousTimestampMillis >= THROTTLE_TIME_MILLIS &&
            (previousProgressPercent == null || currentProgressPercent >= previousProgressPercent + THROTTLE_PROGRESS_PERC)
        ) {

            // invoke the action
            currentProgressPercent?.also { lastProgressPerc[serial] = it }
            lastTimestamp = currentTimestampMillis
            block()
        }
    }

    /**
     * Only the progress is cleared; the shared timestamp still applies.
     */
    fun reset(serial: String) {
        lastProgressPerc.remove(serial)
    }
}
