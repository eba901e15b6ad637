/*
 * Represents the reply to a WIFI_ENABLE request. fromGenericNodeResponse keeps only the success
 * flag and the request and response ids, with an empty payload and zero length, and always returns
 * an instance.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeWiFiEnableResponse private constructor(
    success: Boolean,
    requestId: UInt,
    responseId: UInt
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = 0u,
    messageType = NodeMessageType.WIFI_ENABLE
) {

    companion object {
        fun fromGenericNodeResponse(
            genericNodeResponse: GenericNodeResponse
        ): NodeWiFiEnableResponse {
            return NodeWiFiEnableResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId
            )
        }
    }

}
