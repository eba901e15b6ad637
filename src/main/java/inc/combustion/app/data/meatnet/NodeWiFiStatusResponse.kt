/*
 * Parses a node's reply to a Wi-Fi status query into the reporting node's serial number, its
 * connection state and a detailed WiFiStatus. fromGenericNodeResponse validates the length and
 * reads the serial and state at fixed offsets. It then passes an 80-byte slice to
 * WiFiStatus.fromRawData and keeps the generic response's payload, flags and ids.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeWiFiStatusResponse(
    payload: UByteArray,
    success: Boolean,
    requestId: UInt,
    responseId: UInt,
    payloadLength: UByte,
    val nodeSerialNumber: String,
    val wiFiState: WiFiState?,
    val wiFiStatus: WiFiStatus
) : GenericNodeResponse(
    payload = payload,
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = payloadLength,
    messageType = NodeMessageType.WIFI_STATUS
) {
    companion object {
        private const val PAYLOAD_LENGTH = 91
        private const val WIFI_STATE_LENGTH = 1
        fun fromGenericNodeResponse(genericNodeResponse: GenericNodeResponse): NodeWiFiStatusResponse? {

            // Replies whose declared length is under 91 bytes are rejected with null before any
            // field is read.
            if (genericNodeResponse.payloadLength < PAYLOAD_LENGTH.toUByte()) {
                return null
            }

            val nodeSerialNumber = String(genericNodeResponse.payload.copyOfRange(15, 25).asByteArray())
            // An unknown state byte gives a null state without failing the parse, while a status
            // slice that fromRawData cannot parse makes the whole result null.
            val wiFiState = WiFiState.fromUByte(genericNodeResponse.payload[25])
            val wiFiStatus = WiFiStatus.fromRawData(genericNodeResponse.payload.sliceArray(26..105))
                ?: return null

            return NodeWiFiStatusResponse(
                payload = genericNodeResponse.payload,
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId,
                payloadLength = genericNodeResponse.payloadLength,
                nodeSerialNumber = nodeSerialNumber,
                wiFiState = wiFiState,
                wiFiStatus = wiFiStatus
            )
        }
    }

    override fun toString(): String {
        return super.toString() + " serialNumber: $nodeSerialNumber $wiFiState $wiFiStatus"
    }
}
