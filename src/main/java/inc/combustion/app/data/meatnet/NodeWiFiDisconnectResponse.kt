/*
 * Represents the reply to a WIFI_DISCONNECT request. fromGenericNodeResponse copies the success
 * flag and the request and response ids from a generic response and discards its payload, leaving
 * an empty array and zero length. The factory never returns null.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

internal class NodeWiFiDisconnectResponse private constructor(
    success: Boolean,
    requestId: UInt,
    responseId: UInt
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = 0u,
    messageType = NodeMessageType.WIFI_DISCONNECT
) {

    /**
     * Appends the success flag to the base description.
     */
    override fun toString(): String {
        return super.toString() + " $success"
    }

    companion object {
        fun fromGenericNodeResponse(
            genericNodeResponse: GenericNodeResponse
        ): NodeWiFiDisconnectResponse {
            return NodeWiFiDisconnectResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId
            )
        }
    }
}
