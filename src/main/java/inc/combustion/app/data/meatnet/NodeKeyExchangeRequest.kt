/*
 * Builds a KEY_EXCHANGE request that pairs a node serial number with a public key, which
 * ECEncryption.publicKeyToBytes turns into bytes. The companion computes the fixed 75-byte payload
 * before the superclass receives it. It writes the serial first and then the key, the same order
 * NodeKeyExchangeResponse reads them back.
 */
package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import java.security.PublicKey

class NodeKeyExchangeRequest(
    nodeSerialNumber: String,
    publicKey: PublicKey
) : GenericNodeRequest(
    outgoingPayload = populatePayload(nodeSerialNumber, publicKey),
    messageType = NodeMessageType.KEY_EXCHANGE
) {
    companion object {

        /// Populate the payload
        ///
        /// This function will create a UByteArray with the appropriate data formatting:
        /// 10 bytes of serial number followed by 65 bytes of public key.
        private fun populatePayload(
            nodeSerialNumber: String,
            publicKey: PublicKey
        ): UByteArray {
            // Layout: serial number at indices 0 to 9 and public key at 10 to 74, with zeros where
            // the key is shorter.
            val array: UByteArray = ByteArray(75) { 0 }.toUByteArray()

            // This only logs; the truncation itself happens in the copy below.
            if (nodeSerialNumber.length > 10) {
                Log.w(
                    LOG_TAG,
                    "Node Serial Number (${nodeSerialNumber}) is too long and will be truncated"
                )
            }

            val publicKeyBytes = ECEncryption.publicKeyToBytes(publicKey)

            // Key bytes beyond 65 are dropped; a shorter key leaves zeros at the end of the
            // buffer.
            val substringLength = if (publicKeyBytes.size > 65) {
                Log.w(LOG_TAG, "Public Key is too long ${publicKeyBytes.size} and will be truncated")
                65
            } else {
                publicKeyBytes.size
            }

            // The copy always takes exactly bytes 0 to 9, so the serial's byte form must have at
            // least 10 bytes, and anything past the tenth byte is dropped.
            nodeSerialNumber.toByteArray().asUByteArray().copyInto(
                destination = array,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = 10
            )

            publicKeyBytes.asUByteArray().copyInto(
                destination = array,
                destinationOffset = 10,
                startIndex = 0,
                endIndex = substringLength
            )

            return array
        }
    }
}
