package inc.combustion.app.utils

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/**
 * Runs [block] up to [times] times until it returns without throwing. Between attempts it waits
 * [initialDelay] ms, multiplied by [factor] after each failure and capped at [maxDelay] ms. The
 * last attempt's exception reaches the caller; cancellation is never retried.
 */
suspend fun <T> retryIO(
    times: Int = 3,
    initialDelay: Long = 100,
    maxDelay: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T,
): T {
    var currentDelay = initialDelay
    repeat(times - 1) { attempt ->
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("retryIO", "attempt ${attempt + 1} of $times failed: $e")
        }
        delay(currentDelay)
        currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}
