/*
 * Sends the app's cloud calls through an injected Ktor HttpClient and wraps each reply in a
 * CloudApiResult. The calls cover sessions, session data, probe status and device registration.
 * Each public method builds either a GET with query parameters or a POST whose body is the request
 * object. It then hands that call as a lambda to sendRequest, which runs it, sorts the reply by
 * status code and turns thrown exceptions into error results.
 */
package inc.combustion.app.cloud.logdata

import android.util.Log
import inc.combustion.app.LOG_TAG
import io.ktor.client.HttpClient
import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.JsonConvertException
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

class CloudApiServiceImpl@Inject constructor(
    private val client: HttpClient,
) : CloudApiService {

    override fun invalidateTokens() {
        // `with` brings CloudApiModule's invalidateBearerTokens extension into scope so it can be
        // called on this client.
        with(CloudApiModule) { client.invalidateBearerTokens() }
    }

    override suspend fun getSession(request: CloudGetSessionRequest): CloudApiResult<CloudGetSessionResponse> {
        return sendRequest<CloudGetSessionResponse> {
            client.get("v1/session") {
                parameter("uid", request.uid)
                parameter("device_serial_number", request.serialNumber)
                parameter("device_type", request.deviceType)
                parameter("device_session_id", request.sessionId)
                // Here reference_timestamp is sent only when present, while getSessionData below
                // passes it unconditionally.
                request.referenceTimestamp?.let {
                    parameter("reference_timestamp", it)
                }
            }
        }
    }

    override suspend fun getSessionData(request: CloudGetSessionDataRequest): CloudApiResult<CloudGetSessionDataResponse> {
        return sendRequest<CloudGetSessionDataResponse> {
            client.get("v1/session_data") {
                parameter("uid", request.uid)
                parameter("device_serial_number", request.serialNumber)
                parameter("device_type", request.deviceType)
                parameter("device_session_id", request.sessionId)
                parameter("reference_timestamp", request.referenceTimestamp)
                parameter("sequence_number_ranges", request.sequenceNumberRanges)
                parameter("page", request.page)
            }
        }
    }

    override suspend fun postSessionData(request: CloudPostSessionDataRequest): CloudApiResult<CloudPostSessionDataResponse> {
        Log.d(LOG_TAG, "postSessionData: $request");
        return sendRequest<CloudPostSessionDataResponse> {
            client.post("v1/session_data")
            {
                // The request object itself is the body; how it is encoded depends on how the
                // injected client is configured.
                setBody(request)
            }
        }
    }

    override suspend fun postProbeStatus(request: CloudPostProbeStatusRequest): CloudApiResult<CloudPostProbeStatusResponse> {
        Log.d(LOG_TAG, "postProbeStatus: $request");
        return sendRequest<CloudPostProbeStatusResponse> {
            client.post("v1/probe_status")
            {
                setBody(request)
            }
        }
    }

    override suspend fun registerDevice(
        request: RegisterDeviceRequest
    ): CloudApiResult<RegisterDeviceResponse> {
        return sendRequest<RegisterDeviceResponse> {
            client.post("v1/register_thing")
            {
                setBody(request)
            }
        }
    }

    // Runs the request and maps the response to a success body or an error result
    private suspend inline fun <reified T> sendRequest(
        request: () -> HttpResponse
    ): CloudApiResult<T> {
        return try {
            // The lambda is inlined, so the HTTP call runs inside this try and its exceptions
            // reach the catches below.
            val response = request()

            // Only 2xx counts as success: 204 takes this branch, while 304 or 404 take the error
            // branch.
            if (response.status.value in (200 until 300)) {
                CloudApiResult.Success(response.body())
            } else {
                // Logs the raw error body before trying to parse it as a CloudErrorResponse.
                Log.e(LOG_TAG, "Error response: ${response.bodyAsText()}")
                // Only these two conversion failures get the fallback text; any other exception
                // goes to the outer catch and yields code 0.
                val errorMessage = try {
                    response.body<CloudErrorResponse>().message
                } catch (e: NoTransformationFoundException) {
                    "No error message supplied"
                } catch (e: JsonConvertException) {
                    "No error message supplied"
                }
                // Keeps the real HTTP status, so a 404 whose error body has a null message becomes
                // Error(404, "Unspecified error").
                CloudApiResult.Error(response.status.value, errorMessage ?: "Unspecified error")
            }

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being caught below and
            // turned into Error(0).
            throw e
        } catch (e: Exception) {
            // Any other thrown exception (connection failure, or a 2xx body that fails to deserialize
            // into T) becomes an Error with code 0, so callers can tell it apart from a real HTTP
            // status.
            CloudApiResult.Error(0, e.message ?: "Unknown error")
        }
    }
}
