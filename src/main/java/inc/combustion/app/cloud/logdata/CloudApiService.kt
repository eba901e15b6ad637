/*
 * Declares the cloud operations: register a device, fetch sessions and their data, and post
 * session data and probe status. Each suspending call maps one request type to one response type
 * wrapped in CloudApiResult, so callers branch on Success or Error.
 */
package inc.combustion.app.cloud.logdata

interface CloudApiService {
    fun invalidateTokens()

    suspend fun registerDevice(
        request: RegisterDeviceRequest
    ): CloudApiResult<RegisterDeviceResponse>

    suspend fun getSession(
        request: CloudGetSessionRequest
    ): CloudApiResult<CloudGetSessionResponse>

    suspend fun getSessionData(
        request: CloudGetSessionDataRequest
    ): CloudApiResult<CloudGetSessionDataResponse>

    suspend fun postSessionData(
        request: CloudPostSessionDataRequest
    ): CloudApiResult<CloudPostSessionDataResponse>

    suspend fun postProbeStatus(
        request: CloudPostProbeStatusRequest
    ): CloudApiResult<CloudPostProbeStatusResponse>
}
