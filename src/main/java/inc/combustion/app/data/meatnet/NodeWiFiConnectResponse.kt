/*
 * Represents the reply to a WIFI_CONNECT request and keeps only the success flag and the request
 * and response ids. Any payload in the generic response is dropped, and the payload length is
 * fixed at zero. fromGenericNodeResponse never returns null.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

internal class NodeWiFiConnectResponse private constructor(
    success: Boolean,
    requestId: UInt,
    responseId: UInt
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = 0u,
    messageType = NodeMessageType.WIFI_CONNECT
) {

    companion object {
        fun fromGenericNodeResponse(
            genericNodeResponse: GenericNodeResponse
        ): NodeWiFiConnectResponse {
            return NodeWiFiConnectResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId
            )
        }
    }
}
