package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

/**
 * Each request carries at most 145 certificate bytes and longer input is cut, so larger
 * certificates go out as several numbered parts.
 */
class NodeAWSCertRequest(
    certType: AWSCertificateType,
    certCRC: UShort,
    part: Int,
    totalParts: Int,
    cert: ByteArray,
) : GenericNodeRequest(
    outgoingPayload = populatePayload(certType, certCRC, part, totalParts, cert),
    messageType = NodeMessageType.AWS_CERT
) {

    val certType: AWSCertificateType
    val certCRC: UShort
    val part: Int
    val totalParts: Int
    val cert: ByteArray

    init {
        this.certType = certType
        this.certCRC = certCRC
        this.part = part
        this.totalParts = totalParts
        this.cert = cert
    }

    companion object {

        /// The length of the payload
        private val PAYLOAD_LENGTH = (
                1 + // cert type
                        2 + // crc
                        1 + // cert part
                        1 + // cert total parts
                        1 + // cert part length
                        MAX_CERT_LENGTH
                )

        /// The maximum length for a part of the certificate
        const val MAX_CERT_LENGTH = 145

        /// The length of the CRC at the end of the cert
        private const val CRC_LENGTH = 2

        /// Value used as part number to signal crypto certs
        const val CRYPTO_PART = 0xFF

        /// Populate the payload
        ///
        /// This function will create a UByteArray with the appropriate data formatting.
        private fun populatePayload(
            certType: AWSCertificateType,
            certCRC: UShort,
            part: Int,
            totalParts: Int,
            cert: ByteArray,
        ): UByteArray {
            // Layout, 151 bytes: type at 0, CRC little-endian at 1-2, part at 3, total parts at 4,
            // part length at 5, data from 6, zero padded.
            val array: UByteArray = ByteArray(PAYLOAD_LENGTH) { 0 }.toUByteArray()

            val substringLength = if (cert.size > MAX_CERT_LENGTH) {
                Log.w(LOG_TAG, "Certificate part is too long and will be truncated")
                MAX_CERT_LENGTH
            } else {
                cert.size
            }

            array[0] = certType.value
            array.putLittleEndianUShortAt(index = 1, value = certCRC)
            // Part and total parts keep only their low 8 bits, so both must lie in 0..255;
            // CRYPTO_PART (0xFF) fits.
            array[3] = part.toUByte()
            array[4] = totalParts.toUByte()
            array[5] = substringLength.toUByte()

            cert.asUByteArray().copyInto(
                destination = array,
                destinationOffset = 6,
                startIndex = 0,
                endIndex = substringLength
            )

            return array
        }
    }
}
