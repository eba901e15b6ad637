/*
 * Builds a Wi-Fi status query addressed to one node, whose payload is that node's serial number in
 * a fixed ten-byte field; toString adds the serial to the base text.
 */
package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeWiFiStatusRequest(
    nodeSerialNumber: String,
):
    GenericNodeRequest(
        outgoingPayload = populatePayload(nodeSerialNumber),
        messageType = NodeMessageType.WIFI_STATUS
) {

    companion object {

        private fun populatePayload(nodeSerialNumber: String ): UByteArray {
            // NodeWiFiStatusRequest
            // 10 Bytes = 10 byte desired node serial number

            var payload = ByteArray(10)

            for (index in 0 until 10) {
                payload[index] = 0
            }

            val uPayload = payload.asUByteArray()

            // A serial longer than ten characters logs a warning because only the first ten
            // encoded bytes are copied into the field.
            if (nodeSerialNumber.length > 10) {
                Log.w(LOG_TAG,
                    "Node Serial Number (" +
                            "$nodeSerialNumber" +
                            ") is too long and will be truncated")

            }

            // Uses the default charset, which is UTF-8 on Android, so bytes match characters one
            // to one only while every character encodes to a single byte.
            val nodeSerialNumberBytes = nodeSerialNumber.toByteArray()
            nodeSerialNumberBytes.asUByteArray().copyInto(uPayload, 0, 0, 10)

            return uPayload
        }
    }

    override fun toString(): String {
        return super.toString() + " serialNumber: $nodeSerialNumber"
    }
}
