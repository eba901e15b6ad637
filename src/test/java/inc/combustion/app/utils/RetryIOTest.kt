/*
 * Checks retryIO's timing and its failure path. The wait between attempts grows by factor but
 * never exceeds maxDelay, and after the last allowed attempt the block's own exception reaches the
 * caller.
 */
package inc.combustion.app.utils

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetryIOTest {

    @Test
    fun retriesWithGrowingCappedDelayUntilSuccess() = runTest {
        val attemptTimes = mutableListOf<Long>()
        val result = retryIO(times = 4, initialDelay = 100, maxDelay = 250, factor = 2.0) {
            attemptTimes += currentTime
            if (attemptTimes.size < 4) throw IllegalStateException("fail ${attemptTimes.size}")
            "done"
        }
        assertEquals("done", result)
        // waits 100, then 200, then 400 capped to 250
        assertEquals(listOf(0L, 100L, 300L, 550L), attemptTimes)
    }

    @Test
    fun lastFailureReachesCallerAfterAllAttempts() {
        var attempts = 0
        val error = assertThrows(IllegalStateException::class.java) {
            // runBlocking waits in real time, so the delays here are kept to a few milliseconds.
            runBlocking {
                retryIO(times = 3, initialDelay = 1, factor = 1.5) {
                    attempts++
                    throw IllegalStateException("attempt $attempts")
                }
            }
        }
        // times counts runs of the block, not retries: three attempts mean two waits.
        assertEquals(3, attempts)
        assertEquals("attempt 3", error.message)
    }
}
