/*
 * Represents a node's reply to an AWS broker request, keeping only the success flag and request
 * and response IDs. fromGenericNodeResponse copies those from a parsed GenericNodeResponse and
 * stores an empty, zero-length payload.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeAWSBrokerResponse private constructor(
    success: Boolean,
    requestId: UInt,
    responseId: UInt
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = 0u,
    messageType = NodeMessageType.AWS_BROKER
) {
    override fun toString(): String {
        // Appends the success flag to the base description.
        return "${super.toString()} ${success}"
    }

    // used to instantiate post-parent constructor of NodeAWSBrokerResponse
    companion object {
        fun fromGenericNodeResponse(genericNodeResponse: GenericNodeResponse): NodeAWSBrokerResponse {
            return NodeAWSBrokerResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId,
            )
        }
    }
}
