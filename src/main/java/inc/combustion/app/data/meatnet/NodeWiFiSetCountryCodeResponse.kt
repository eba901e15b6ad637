/*
 * Turns a generic node response to the set-country-code command into its typed form.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeWiFiSetCountryCodeResponse(
    payload: UByteArray,
    success: Boolean,
    requestId: UInt,
    responseId: UInt,
    payloadLength: UByte) : GenericNodeResponse(
    payload = payload,
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = payloadLength,
    messageType = NodeMessageType.WIFI_SET_COUNTRY_CODE
) {
    companion object {
        /**
         * Copies the payload, success flag, ids and payload length unchanged without inspecting
         * the payload, so callers learn the outcome only through the success flag and ids.
         */
        fun fromGenericNodeResponse(genericNodeResponse: GenericNodeResponse) : NodeWiFiSetCountryCodeResponse {
            return NodeWiFiSetCountryCodeResponse(
                payload = genericNodeResponse.payload,
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId,
                payloadLength = genericNodeResponse.payloadLength
            )
        }
    }
}
