/*
 * Wraps one node request sent through DeviceManager as a retryable suspend function. The
 * repository converts the callback result into a typed response, and a failed response is thrown
 * inside a GenericNodeResponseException so a retry loop can try again.
 */
package inc.combustion.app.repositories

import inc.combustion.app.failed
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.service.DeviceManager
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NodeRequestResponseLambda(
    private val repository: DevicesRepository,
    private val serialNumber: String,
    private val request: GenericNodeRequest) : suspend () -> GenericNodeResponse {

    override suspend fun invoke(): GenericNodeResponse {
        // With suspendCoroutine the callback must resume only once, because a second resume
        // throws.
        val response = suspendCoroutine<GenericNodeResponse?> { cont ->
            DeviceManager.instance.sendNodeRequest(serialNumber, request) { _, response ->
                cont.resume(repository.handleGenericResponse(response))
            }
        }

        if (response.failed()) {
            throw GenericNodeResponseException(response)
        }
        return response
    }
}
