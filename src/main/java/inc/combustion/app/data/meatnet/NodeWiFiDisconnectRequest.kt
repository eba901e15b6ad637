/*
 * A WIFI_DISCONNECT node request with an empty payload, so only its message type distinguishes it.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

internal class NodeWiFiDisconnectRequest : GenericNodeRequest(
    outgoingPayload = populatePayload(),
    messageType = NodeMessageType.WIFI_DISCONNECT
) {
    companion object {
        private fun populatePayload(): UByteArray {
            val payload: UByteArray = UByteArray(0)
            return payload
        }
    }
}
