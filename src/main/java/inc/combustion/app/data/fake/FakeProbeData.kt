package inc.combustion.app.data.fake

import inc.combustion.app.data.UploadState
import inc.combustion.framework.service.LoggedProbeDataPoint
import java.util.Date

/**
 * Fake probe data source. The default-argument getLoggedProbeDataPoints call uses session null and
 * the current time.
 */
interface FakeProbeData {
    companion object {
        /**
         * Ignores its arguments and returns an empty list. useFakeDate checks against this
         * instance, so it must stay one shared object.
         */
        val FORBID_FAKE_PROBE_DATA = object : FakeProbeData {
            override fun getLoggedProbeDataPoints(
                sessionId: UInt?,
                latestTime: Date
            ): List<LoggedProbeDataPoint> = emptyList()

            override val uploadState: UploadState
                get() = UploadState.Unavailable
        }
    }

    /** Whether to use fake data. */
    fun getUseFakeDate(): Boolean =
        "".isNotBlank() && this != FORBID_FAKE_PROBE_DATA

    /**
     * Generates a list of logged probe data points for a given session ID.
     *
     * @param sessionId The ID of the session to generate data for, or null.
     * @param latestTime The timestamp for the approximate creation time of the final data point in the session.
     * @return A list of `LoggedProbeDataPoint` objects comprising probe data.
     */
     fun getLoggedProbeDataPoints(sessionId: UInt? = null, latestTime: Date = Date()): List<LoggedProbeDataPoint>

    /**
     * The data state of the fake probe data.
     */
    val uploadState: UploadState
}
