/*
 * Binds a notification to a scroll action: invoking it looks up the notification's serial number
 * in a shared index map and animates the list to that index.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToItemAction(
    private val notification: DevicesListState.ThermometersFound.NotificationData,
    private val scrollToItem: MutableState<Map<String, Int>>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // The map is read at invoke time, so later updates apply; an unknown serial number does
        // nothing.
        scrollToItem.value[notification.serialNumber]?.let {
            coroutineScope.launch { listState.animateScrollToItem(it) }
        }
    }
}
