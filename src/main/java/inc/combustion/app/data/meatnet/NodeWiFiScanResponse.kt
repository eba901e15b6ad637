/*
 * Wraps a node's answer to a Wi-Fi scan command, keeping only the success flag and the request and
 * response ids.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeWiFiScanResponse(
    success: Boolean,
    requestId: UInt,
    responseId: UInt
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = 0u,
    messageType = NodeMessageType.WIFI_SCAN
) {
    companion object {
        /**
         * Any payload in the generic response is dropped: the result always has an empty payload
         * and a payload length of zero.
         */
        fun fromGenericNodeResponse(
            genericNodeResponse: GenericNodeResponse) : NodeWiFiScanResponse {
            return NodeWiFiScanResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId
            )
        }
    }

    override fun toString(): String {
        return super.toString() + " $success"
    }
}
