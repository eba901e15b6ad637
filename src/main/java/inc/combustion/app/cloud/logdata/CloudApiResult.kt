/*
 * Carries the outcome of a cloud call: either the result data, or a numeric status with a message.
 */
package inc.combustion.app.cloud.logdata

sealed class CloudApiResult<T> {
    class Success<T>(val data: T) : CloudApiResult<T>()
    class Error<T>(val status: Int, val message: String) : CloudApiResult<T>() {
        override fun toString(): String {
            return "Error(status=$status, message='$message')"
        }
    }
}
