package inc.combustion.app.cloud.logdata

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.cloud.logdata.CloudPostSessionDataRequest.DataPoint.Companion.toCloudPostSessionDataRequestDataPoint
import inc.combustion.app.data.DeviceCredentials
import inc.combustion.app.data.ProbeData
import inc.combustion.app.managers.AuthManager
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.LoggedProbeDataPoint
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Caps how many sequence-number ranges one session-data request may carry.
 */
private const val SESSION_DATA_CALL_MAX_NUM_OF_RANGES = 50

@Singleton
class CloudLogDataManager @Inject constructor(
    internal val cloudApiService: CloudApiService,
    private val authManager: AuthManager
) {

    /**
     * This is null when no user is logged in or the email is unverified. Every public call then
     * returns null or false before any network request.
     */
    private val authUserId
        get() = authManager.getVerifiedEmailUid()

    companion object {
        private const val CHUNK_SIZE = 1000
        private const val NOT_FOUND_ERROR_CODE = 404
    }

    sealed class DownloadProgress {
        /**
         * Chunk and page numbers are 1-based. data holds only the points from this one page, not a
         * running total, so a collector has to merge successive emissions itself.
         */
        data class InProgress(
            // Overall progress (across all chunks)
            val sequenceNumberRangeChunk: Int,
            val sequenceNumberRangeTotalChunks: Int,

            // Current chunk page is progress within one chunk
            val currentChunkPage: Int,
            val currentChunkTotalPages: Int,
            val data: Map<UInt, LoggedProbeDataPoint>
        ) : DownloadProgress()

        /**
         * Complete is emitted only after every page of every chunk has succeeded.
         */
        data object Complete : DownloadProgress()
        data object NotFound : DownloadProgress()
        data class Error(val error: String) : DownloadProgress()
    }

    /**
     * Get session info available from the cloud for a given sessionId.
     *
     * Fetches available sequence number ranges for the specified device and session from the cloud.
     *
     * @param serialNumber The serial number of the device (probe) that the session data will be for.
     * @param deviceType Device type (probe / gateway) that the session data will be for.
     * @param sessionId Unique identifier for the log session.
     * @return List of [UIntRange]
     */
    suspend fun getCloudSessionInfo(
        serialNumber: String,
        deviceType: CombustionProductType,
        sessionId: UInt
    ): List<UIntRange>? {
        // User is not logged in or has not verified their email
        val userId = authUserId ?: return null

        // The token is refreshed before the request so that the cloud call uses a current token.
        refreshIdToken()

        // deviceType is sent as its enum ordinal, so reordering CombustionProductType constants
        // changes the value the cloud receives. sessionId is sent as a decimal string.
        val request = CloudGetSessionRequest(
            uid = userId,
            serialNumber = serialNumber,
            deviceType = deviceType.ordinal,
            sessionId = sessionId.toString(),
            referenceTimestamp = null
        )

        return when (val result = cloudApiService.getSession(request)) {
            is CloudApiResult.Success -> {
                Log.d(LOG_TAG, "GET session success: $serialNumber $sessionId")
                val response = result.data as CloudGetSessionResponse
                // Each range arrives as a two-element list of inclusive first and last sequence
                // numbers, the same shape sent in CloudGetSessionDataRequest.
                response.sequenceNumberRanges.map { sequenceNumberRanges ->
                    UIntRange(
                        sequenceNumberRanges[0].toUInt(),
                        sequenceNumberRanges[1].toUInt()
                    )
                }
            }
            is CloudApiResult.Error -> {
                if (result.status == NOT_FOUND_ERROR_CODE) {
                    Log.w(LOG_TAG, "GET session not found: $serialNumber $sessionId")
                    // A 404 returns an empty list, kept apart from null, which means no verified
                    // user or any other failure.
                    return emptyList() // Session not found
                } else {
                    Log.e(LOG_TAG, "GET session fail: $serialNumber $sessionId; ${result.message}")
                }

                null
            }
        }
    }

    /**
     * Retrieve session data for the given sequence number ranges from the cloud.
     *
     * Downloads session data for a specific probe and session.  Data will be returned in chunks based on what is available in the cloud and what is being requested.
     *
     * @param serialNumber The serial number of the device (probe) that the session data will be for.
     * @param deviceType Device type (probe / gateway) that the session data will be for.
     * @param sessionId Unique identifier for the log session.
     * @param sequenceNumberRanges List of sequence number ranges to request from the cloud.
     *                          Multiple ranges may be provided. The list is split into
     *                          chunks of up to 50 ranges, and the downloads for each
     *                          chunk are performed sequentially.
     *
     * @return flow of DownloadProgress state changes indicating download progress or error state.
     */
    suspend fun getCloudSessionData(
        serialNumber: String,
        deviceType: CombustionProductType,
        sessionId: UInt,
        sequenceNumberRanges: List<UIntRange>
    ): Flow<DownloadProgress>? = authUserId?.let { userId ->
        refreshIdToken()

        // Ranges go out in groups of at most 50, fetched one group after another. For example, 120
        // ranges give 3 chunks of 50, 50 and 20. An empty list gives no chunks, so the flow emits
        // only Complete.
        val chunks = sequenceNumberRanges.chunked(50)
        val totalChunks = chunks.size

        // The flow is cold, so requests start only when it is collected. The user id and token
        // refresh are taken once, when this function is called, not when collection starts.
        return flow {
            for ((chunkIndex, chunk) in chunks.withIndex()) {
                // Pages are 1-based and restart at 1 for every chunk.
                var currentPage = 1
                do {
                    val request = CloudGetSessionDataRequest(
                        uid = userId,
                        serialNumber = serialNumber,
                        deviceType = deviceType.ordinal,
                        sessionId = sessionId.toString(),
                        referenceTimestamp = null,
                        sequenceNumberRanges = chunk.map { listOf(it.first, it.last) },
                        page = currentPage
                    )

                    when (val result = cloudApiService.getSessionData(request)) {
                        is CloudApiResult.Success -> {
                            val response = result.data as CloudGetSessionDataResponse
                            val resultData =
                                response.data.mapKeys { (key, _) -> key.toUInt() }.mapValues { (_, value) ->
                                    value.toLoggedProbeDataPoint(sessionId)
                                }
                            val totalPages = response.totalPages

                            Log.d(LOG_TAG, "GET sessionData success $serialNumber:$sessionId (chunk ${chunkIndex + 1}/$totalChunks, page $currentPage/$totalPages)")

                            // Emit progress with current chunk's data
                            emit(
                                DownloadProgress.InProgress(
                                    sequenceNumberRangeChunk = chunkIndex + 1,
                                    sequenceNumberRangeTotalChunks = totalChunks,
                                    currentChunkPage = currentPage,
                                    currentChunkTotalPages = totalPages,
                                    data = resultData
                                )
                            )

                            // More pages are requested until currentPage reaches the server's
                            // totalPages. If totalPages is 1 or less, the loop stops after the
                            // first page, and break moves on to the next chunk.
                            if (currentPage < totalPages) {
                                currentPage++
                            } else {
                                break
                            }
                        }
                        is CloudApiResult.Error -> {
                            if (result.status == NOT_FOUND_ERROR_CODE) {
                                Log.w(LOG_TAG, "GET sessionData not found $serialNumber: $sessionId")
                                emit(DownloadProgress.NotFound)
                            } else {
                                val msg =
                                    "GET sessionData fail $serialNumber; ${result.message}"
                                Log.e(LOG_TAG, msg)
                                emit(DownloadProgress.Error(msg))
                            }
                            // Any error ends the whole flow. Later pages and chunks are never
                            // requested, and Complete is not emitted, so NotFound or Error is the
                            // last emission.
                            return@flow
                        }
                    }
                } while (true)
            }

            Log.i(LOG_TAG, "Download complete for $serialNumber:$sessionId ($totalChunks chunks)")
            emit(DownloadProgress.Complete)
        }
    }

    /**
     * Uploads session data to the cloud
     *
     * @param serialNumber The serial number of the device (probe) that the session data will be for.
     * @param deviceType Device type (probe / gateway) that the session data will be for.
     * @param sessionId Unique identifier for the log session.
     * @param samplePeriod Sample period of the data.
     * @param data List of data points for the session.
     *
     * @return true on success, false on error
     */
    suspend fun postSessionDataToCloud(
        serialNumber: String,
        deviceType: CombustionProductType,
        sessionId: UInt,
        samplePeriod: Int,
        data: List<LoggedProbeDataPoint>
    ): Boolean {
        // User is not logged in or has not verified their email
        val userId = authUserId ?: return false

        refreshIdToken()

        // Points are posted in chunks of CHUNK_SIZE. For example, 2500 points make 3 requests of
        // 1000, 1000 and 500. The first failure returns false, and chunks already posted stay
        // posted. An empty list sends nothing and returns true.
        for (chunk in data.chunked(CHUNK_SIZE)) {
            // If a sequence number repeats, the later point replaces the earlier one in the map,
            // while dataPointCount still counts every list entry.
            val chunkData = chunk.associate { point ->
                point.sequenceNumber to point.toCloudPostSessionDataRequestDataPoint
            }

            val request = CloudPostSessionDataRequest(
                uid = userId,
                serialNumber = serialNumber,
                deviceType = deviceType.ordinal,
                sessionId = sessionId.toString(),
                samplePeriod = samplePeriod,
                sampleCount = chunk.size,
                data = chunkData
            )

            when (val result = cloudApiService.postSessionData(request)) {
                is CloudApiResult.Success -> {
                    Log.d(LOG_TAG, "POST sessionData success $serialNumber ($sessionId)")
                }

                is CloudApiResult.Error -> {
                    Log.e(LOG_TAG, "POST sessionData fail $serialNumber; $result")
                    return false
                }
            }
        }

        return true
    }

    /**
     * Posts given probe status to the cloud.
     *
     * @param data data to post
     *
     * @return true if probe status was posted, false if data could not be posted
     */
    suspend fun postProbeStatusToCloud(data: ProbeData): Boolean {
        // User is not logged in or has not verified their email
        val userId = authUserId ?: return false

        refreshIdToken()

        // If the probe data cannot be turned into a request, this returns false without any
        // network call.
        val request = CloudPostProbeStatusRequest.fromProbeData(userId, data) ?: return false

        when (val result = cloudApiService.postProbeStatus(request)) {
            is CloudApiResult.Success -> {
                Log.d(LOG_TAG, "POST probeStatus success ${data.serialNumber}")
            }
            is CloudApiResult.Error -> {
                Log.e(LOG_TAG, "POST sessionData fail ${data.serialNumber}; $result")
                return false
            }
        }

        return true
    }

    /**
     * Registers the device with the cloud and returns its credentials, or null on failure.
     */
    suspend fun registerDevice(serialNumber: String, mcuId: String): DeviceCredentials? {
        // User is not logged in or has not verified their email
        val userId = authUserId ?: return null

        refreshIdToken()

        val request = RegisterDeviceRequest(userId, serialNumber, mcuId)

        return when (val result = cloudApiService.registerDevice(request)) {
            is CloudApiResult.Success -> {
                Log.d(LOG_TAG, "registerDevice success $serialNumber")
                val response = result.data as RegisterDeviceResponse
                return DeviceCredentials(
                    serialNumber = serialNumber,
                    endpointAddress = response.endpointAddress,
                    certificatePem = response.certificatePem,
                    publicKey = response.publicKey,
                    privateKey = response.privateKey,
                    amazonRootCA1 = response.amazonRootCA1
                )
            }
            is CloudApiResult.Error -> {
                Log.e(LOG_TAG, "registerDevice fail $serialNumber; $result")
                null
            }
        }
    }

    /**
     * Calls [AuthManager.refreshIdToken] to refresh the authentication token if required and if
     * successful, calls [CloudApiService.invalidateTokens]
     */
    private suspend fun refreshIdToken() {
        // Refresh authentication token and invalidate cloud API tokens so the new token gets used
        if (authManager.refreshIdToken()) {
            // API tokens are dropped only when the refresh reports a new token, so the next
            // request picks it up.
            cloudApiService.invalidateTokens()
        }
    }
}
