/*
 * The outcome of a validation: a Success holding the value, or a Failure.
 */
package inc.combustion.app.managers.valueobjects

sealed class ValidationResult<out T> {

    data class Success<T>(
        val value: T
    ) : ValidationResult<T>()

    data class Failure(
        val reason: String? = null
    ) : ValidationResult<Nothing>()
}
