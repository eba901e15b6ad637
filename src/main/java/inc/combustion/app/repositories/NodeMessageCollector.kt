/*
 * Routes each node UART message from the repository's node message flow. Requests and responses go
 * to the matching DevicesRepository handler, which emits Wi-Fi network-found and Wi-Fi status
 * messages on shared flows. Any other message kind is only logged.
 */
package inc.combustion.app.repositories

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.ble.uart.meatnet.NodeUARTMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper used during DevicesRepository initialization to collect node messages.
 */
internal class NodeMessageCollector(private val repository: DevicesRepository, private val scope: CoroutineScope) : FlowCollector<NodeUARTMessage> {

    override suspend fun emit(message: NodeUARTMessage) {
        when (message) {
            is GenericNodeRequest -> repository.handleNodeRequest(message)

            is GenericNodeResponse -> repository.handleNodeResponse(message)

            else -> {
                // The message is logged under the collecting scope's tag and then dropped.
                Log.w(scope.LOG_TAG, "Unknown message type $message")
            }
        }
    }
}
