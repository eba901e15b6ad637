/*
 * Builds the command that sets a node's Wi-Fi country code as a fixed two-byte payload.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeWiFiSetCountryCodeRequest(
    private val countryCode: String
) : GenericNodeRequest(
    outgoingPayload = populatePayload(countryCode),
    messageType = NodeMessageType.WIFI_SET_COUNTRY_CODE
){
    companion object {
        const val PAYLOAD_LENGTH : Byte = 2

        private fun populatePayload(countryCode: String): UByteArray {
            val payload = ByteArray(NodeWiFiSetCountryCodeRequest.PAYLOAD_LENGTH.toInt())

            for (index in 0 until NodeWiFiSetCountryCodeRequest.PAYLOAD_LENGTH.toUByte().toInt()) {
                payload[index] = 0
            }

            val uPayload = payload.asUByteArray()

            // The code is encoded with the default charset, which is UTF-8 on Android, and only
            // its first two bytes are copied, so "US" becomes the bytes 0x55 0x53.
            val countryCodeBytes = countryCode.toByteArray()
            countryCodeBytes.asUByteArray().copyInto(uPayload, 0, 0, 2)

            return uPayload
        }
    }
}
