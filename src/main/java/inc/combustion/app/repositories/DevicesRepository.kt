package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.failed
import inc.combustion.app.utils.retryIO
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

/**
 * Retry n times with exponential backoff on failures.
 */
private suspend inline fun <reified T: GenericNodeResponse>
        /**
         * If every retry fails, returns the last failed response, or null when a different
         * exception ended the retries.
         */
        retryGenericResponseRequest(noinline request: suspend () -> T): T? {
    return try {
        retryIO(
            factor = 1.5        // exponential backoff
        ) {
            val response = request()
            // Throwing turns a failed response into another attempt.
            if (response.failed()) {
                throw GenericNodeResponseException(response)
            }
            return@retryIO response
        }
    } catch (e: Exception) {
        Log.w("retryGenericResponseRequest", "all retries failed", e)
        (e as? GenericNodeResponseException)?.response as? T?
    }
}
