/*
 * Builds the 11-byte payload of a WIFI_ENABLE request: the node serial number in bytes 0..9 and,
 * at index 10, 1 to enable or 0 to disable. The payload is built during construction, as the
 * superclass argument.
 */
package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

private const val NODE_SERIAL_NUM_LENGTH = 10
internal class NodeWiFiEnableRequest(
    nodeSerialNumber: String,
    enable: Boolean) : GenericNodeRequest(
    outgoingPayload = populatePayload(nodeSerialNumber,enable),
    messageType = NodeMessageType.WIFI_ENABLE) {

    companion object {
        private fun populatePayload(nodeSerialNumber: String, enable: Boolean): UByteArray {
            val payload = UByteArray(NODE_SERIAL_NUM_LENGTH + 1)
            val source = nodeSerialNumber.toByteArray()

            // Exactly ten bytes are copied, so the encoded serial number must be at least ten
            // bytes long or copyInto throws. Longer input is cut to ten bytes.
            source.asUByteArray().copyInto(payload, 0, 0, NODE_SERIAL_NUM_LENGTH)
            if(nodeSerialNumber.length > NODE_SERIAL_NUM_LENGTH) {
                Log.w(LOG_TAG, "Node Serial Number ($nodeSerialNumber) is too long and will be truncated")
            }

            payload[NODE_SERIAL_NUM_LENGTH] = if (enable) 1u else 0u
            return payload
        }
    }
}
