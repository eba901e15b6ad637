/*
 * Decodes a node's report of one Wi-Fi network it found during a scan into a typed request
 * carrying the SSID, security masks, signal strength and open flag. fromGenericNodeRequest checks
 * the length and reads fields at fixed offsets from the generic request's payload. It then builds
 * the typed object, reusing the original payload and request id. toString appends the parsed
 * fields to the base text.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeWiFiNetworkFoundRequest(
    outgoingPayload: UByteArray,
    requestId: UInt?,
    nodeSerialNumber: String,
    val ssid: String,
    val wpaWpa2: UInt,
    val wpa3: UInt,
    val rssi: Int,
    val open: UInt
): GenericNodeRequest(
    outgoingPayload = outgoingPayload,
    nodeSerialNumber = nodeSerialNumber,
    requestId = requestId,
    payloadLength = outgoingPayload.size.toUByte(),
    messageType = NodeMessageType.WIFI_NETWORK_FOUND
) {
    companion object {
        private const val PAYLOAD_LENGTH = 47
        private const val SSID_MAX_LENGTH = 32

        // NodeWiFiNetworkFound Payload Layout
        // 10 bytes for node serial number
        // 32 bytes for SSID
        // 1 byte SSID length
        // 1 byte WPA WPA2 mask value
        // 1 byte WPA 3 mask value
        // 1 byte signed char of RSSI
        // 1 byte Open mask value
        fun fromGenericNodeRequest(genericNodeRequest: GenericNodeRequest) : NodeWiFiNetworkFoundRequest? {

            // Payloads shorter than 47 bytes cannot hold every field read below, so parsing
            // returns null instead of reading past the end.
            if (genericNodeRequest.payloadLength < PAYLOAD_LENGTH.toUByte()) {
                return null
            }

            val nodeSerialNumber = String(genericNodeRequest.outgoingPayload.copyOfRange(0, 10).asByteArray())
            // The length byte says how much of the 32-byte SSID field is text; a value above 32
            // would reach past that field into the length byte and beyond, so it is rejected with
            // null.
            val ssidLength : Int = genericNodeRequest.outgoingPayload[42].toInt()
            if (ssidLength > SSID_MAX_LENGTH) {
                return null
            }
            val ssid = String(genericNodeRequest.outgoingPayload.copyOfRange(10, 10 + ssidLength).asByteArray())
            val wpaWpa2 = genericNodeRequest.outgoingPayload[43].toUInt()
            val wpa3 = genericNodeRequest.outgoingPayload[44].toUInt()
            // Reinterprets the unsigned byte as signed, so a raw 0xC4 (196) becomes an RSSI of
            // -60.
            val rssi = genericNodeRequest.outgoingPayload[45].toByte().toInt()
            val open = genericNodeRequest.outgoingPayload[46].toUInt()

            return NodeWiFiNetworkFoundRequest(
                outgoingPayload = genericNodeRequest.outgoingPayload,
                requestId = genericNodeRequest.requestId,
                nodeSerialNumber = nodeSerialNumber,
                ssid = ssid,
                wpaWpa2 = wpaWpa2,
                wpa3 = wpa3,
                rssi = rssi,
                open = open
            )
        }
    }

    override fun toString(): String {
        return super.toString() +
                " ssid=$ssid" +
                " wpaWpa2=${wpaWpa2}" +
                " wpa3=${wpa3}" +
                " rssi=$rssi" +
                " open=${open}" +
                "}"
    }
}
