/*
 * Maps one StateFlow into another without suspending. The result's first value is the source's
 * current value, transformed synchronously on the calling thread.
 */
package inc.combustion.app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("EXPERIMENTAL_API_USAGE")
fun <T, R> StateFlow<T>.mapStateFlowOutsideCoroutine(
    coroutineScope: CoroutineScope,
    transform: (T) -> R
): StateFlow<R> {
    val result = MutableStateFlow<R>(transform(value))
    // Keeps the result updated only while coroutineScope is active. After the scope is cancelled,
    // the result holds its last mapped value.
    onEach { result.value = transform(it) }.launchIn(coroutineScope)
    return result.asStateFlow()
}
