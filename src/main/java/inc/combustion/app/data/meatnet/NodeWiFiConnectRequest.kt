/*
 * Builds the fixed 127-byte payload of a WIFI_CONNECT node request from an SSID, an encrypted
 * passphrase with its IV and tag, a security protocol and a hidden-network flag. populatePayload
 * runs as the superclass argument during construction. It writes each field in sequence into a
 * zero-filled array while advancing payloadOffset. toString includes the SSID and protocol but no
 * passphrase data.
 */
package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

internal class NodeWiFiConnectRequest(
    val ssid: String,
    val passphrase: ECEncryption.EncryptionResult,
    val securityProtocol: WiFiSecurityProtocol,
    val isHidden: Boolean

) : GenericNodeRequest(
    outgoingPayload = populatePayload(ssid, passphrase, securityProtocol, isHidden),
    messageType = NodeMessageType.WIFI_CONNECT
) {
    override fun toString(): String {
        return super.toString() + " ssid: $ssid securityProtocol: $securityProtocol"
    }

    companion object {
        private const val WIFI_PASSPHRASE_LENGTH = 63
        private const val AES_TAG_LENGTH = 16
        private const val SECURITY_PROTOCOL_LENGTH = 1
        private const val AES_IV_LENGTH = 12

        /**
         * 127 bytes in all. SSID 0..31 with its length at 32, ciphertext 33..95 with its length at
         * 96, IV 97..108, tag 109..124, protocol at 125 and hidden flag at 126.
         */
        private const val PAYLOAD_LENGTH =
            32 + 1 + WIFI_PASSPHRASE_LENGTH + 1 + AES_TAG_LENGTH + SECURITY_PROTOCOL_LENGTH + AES_IV_LENGTH +1

        private fun populatePayload(
            ssid: String,
            passphrase: ECEncryption.EncryptionResult,
            securityProtocol: WiFiSecurityProtocol,
            isHidden: Boolean
        ): UByteArray {
            // Fill the payload with zeros first - SSID & PSK padded with zeros
            val payload: UByteArray = UByteArray(PAYLOAD_LENGTH) { 0u }
            var payloadOffset = 0

            // SSID
            val source = ssid.toByteArray()
            var ssidLength = source.size
            // The limit counts encoded bytes, not characters. A 40-byte SSID is cut to its first
            // 32 bytes and records length 32.
            if (ssidLength > 32) {
                Log.w(LOG_TAG, "SSID ($ssid) is to long and will be truncated")
                ssidLength = 32
            }
            source.asUByteArray().copyInto(payload, payloadOffset, 0, ssidLength)
            // The length byte always sits at index 32, whatever the SSID length. Unused SSID bytes
            // stay zero.
            payload[payloadOffset + 32] = ssidLength.toUByte()
            payloadOffset += 33

            // PSK Length
            var pskLength = passphrase.ciphertext.size
            // Ciphertext beyond 63 bytes is dropped, and the stored length matches what was
            // copied.
            if (pskLength > WIFI_PASSPHRASE_LENGTH) {
                pskLength = WIFI_PASSPHRASE_LENGTH
                Log.w(LOG_TAG, "Passphrase is too long and will be truncated")
            }

            //ciphered PSK password
            passphrase.ciphertext.asUByteArray().copyInto(payload, payloadOffset, 0, pskLength)
            payload[payloadOffset + WIFI_PASSPHRASE_LENGTH] = pskLength.toUByte()
            payloadOffset += WIFI_PASSPHRASE_LENGTH + 1

            //passphrase_iv
            passphrase.iv.asUByteArray().copyInto(payload, payloadOffset, 0, AES_IV_LENGTH)
            payloadOffset += AES_IV_LENGTH

            //passphrase_tag
            passphrase.tag.asUByteArray().copyInto(payload, payloadOffset, 0, AES_TAG_LENGTH)
            payloadOffset += AES_TAG_LENGTH

            //securityProtocol
            payload[payloadOffset] = securityProtocol.value
            payloadOffset += 1

            //isHidden
            payload[payloadOffset] = if (isHidden) 1u else 0u

            return payload
        }
    }
}
