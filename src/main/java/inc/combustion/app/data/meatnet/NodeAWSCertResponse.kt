/*
 * Parses a node's reply to an AWS certificate upload into the certificate type and status it
 * reports. fromGenericNodeResponse checks the reported length and reads two bytes. It builds a new
 * response that keeps the IDs, success flag and length, but with an empty payload.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

class NodeAWSCertResponse private constructor(
    success: Boolean,
    requestId: UInt,
    responseId: UInt,
    payloadLength: UByte,
    val certType: AWSCertificateType?,
    val certStatus: AWSCertificateStatus?,
) : GenericNodeResponse(
    payload = UByteArray(0),
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = payloadLength,
    messageType = NodeMessageType.AWS_CERT
) {
    override fun toString(): String {
        return "${super.toString()} ${success} certType: ${certType} certStatus: ${certStatus}"
    }

    // used to instantiate post-parent constructor of NodeAWSCertResponse
    companion object {

        /// The length of the payload
        private const val PAYLOAD_LENGTH = (
                1 + // cert type
                        1  // status
                )

        fun fromGenericNodeResponse(genericNodeResponse: GenericNodeResponse): NodeAWSCertResponse? {
            // A reported length under 2 means the type and status bytes are absent, so the result
            // is null rather than a response.
            if (genericNodeResponse.payloadLength < PAYLOAD_LENGTH.toUInt()) {
                return null
            }

            // Type and status sit next to each other at indices 15 and 16 of the payload array;
            // both fields are nullable.
            val certType = AWSCertificateType.fromUByte(genericNodeResponse.payload[15])
            val certStatus = AWSCertificateStatus.fromUByte(genericNodeResponse.payload[16])

            return NodeAWSCertResponse(
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId,
                payloadLength = genericNodeResponse.payloadLength,
                certType = certType,
                certStatus = certStatus
            )
        }
    }
}
