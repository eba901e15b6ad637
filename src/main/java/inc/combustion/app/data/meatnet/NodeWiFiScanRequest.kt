/*
 * Builds the scan command sent to a node; its payload is empty, so only the WIFI_SCAN message type
 * identifies it.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeWiFiScanRequest():
    GenericNodeRequest(
        outgoingPayload = populatePayload(),
        messageType = NodeMessageType.WIFI_SCAN
    ) {
    companion object {
        private fun populatePayload() : UByteArray {
            val payload = UByteArray(0)

            return payload
        }
    }
}
