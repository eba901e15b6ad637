/*
 * Decodes a node's key-exchange reply into its serial number and public key, rebuilding the key
 * with ECEncryption.bytesToECPublicKey. Unlike the AWS responses, fromGenericNodeResponse passes
 * the original payload through to the new object. The public constructor also allows building one
 * directly.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import java.security.PublicKey

class NodeKeyExchangeResponse(
    payload: UByteArray,
    success: Boolean,
    requestId: UInt,
    responseId: UInt,
    payloadLength: UByte,
    val nodeSerialNumber: String,
    val publicKey: PublicKey,
) : GenericNodeResponse(
    payload = payload,
    success = success,
    requestId = requestId,
    responseId = responseId,
    payloadLength = payloadLength,
    messageType = NodeMessageType.KEY_EXCHANGE
) {
    override fun toString(): String {
        return "${super.toString()} serialNumber: ${nodeSerialNumber} ${publicKey}"
    }

    // used to instantiate post-parent constructor of NodeKeyExchangeResponse
    companion object {

        /// The length of the payload
        private const val PAYLOAD_LENGTH = (
                10 + // serial number
                        65 // public key
                )

        fun fromGenericNodeResponse(genericNodeResponse: GenericNodeResponse): NodeKeyExchangeResponse? {
            // The payload must report at least 75 bytes, 10 for the serial and 65 for the key,
            // before any slicing.
            if (genericNodeResponse.payloadLength < PAYLOAD_LENGTH.toUInt()) {
                return null
            }

            // Bytes 15 to 24 become the serial through the String(ByteArray) constructor, so any
            // zero padding stays in the string as characters.
            val serialNumber = String(
                genericNodeResponse.payload.copyOfRange(
                    fromIndex = 15,
                    toIndex = 25
                ).toByteArray()
            )

            // The 65 key bytes are indices 25 to 89, directly after the serial.
            val publicKey = ECEncryption.bytesToECPublicKey(
                genericNodeResponse.payload.sliceArray(
                    25 until 90
                ).toByteArray()
            )

            return NodeKeyExchangeResponse(
                payload = genericNodeResponse.payload,
                success = genericNodeResponse.success,
                requestId = genericNodeResponse.requestId,
                responseId = genericNodeResponse.responseId,
                payloadLength = genericNodeResponse.payloadLength,
                nodeSerialNumber = serialNumber,
                publicKey = publicKey,
            )
        }
    }
}
