// Stands in for the MeatNet node UART messages of the Combustion device framework
// (inc.combustion.framework.ble.uart.meatnet): message types, generic requests and responses, and their framing.
package inc.combustion.framework.ble.uart.meatnet

/** A node message type; the app's enum maps its wire value. */
interface NodeMessage {
    val value: UByte
}

/**
 * A message on a node's UART. Requests are framed as
 * sync(2) CRC(2) type(1) requestId(4) length(1) body; responses as
 * sync(2) CRC(2) type(1) requestId(4) responseId(4) success(1) length(1) body.
 * The CRC covers everything after it.
 */
abstract class NodeUARTMessage {
    companion object {
        internal val SYNC = ubyteArrayOf(0xCAu, 0xFEu)
        internal const val REQUEST_HEADER_LENGTH = 10
        internal const val RESPONSE_HEADER_LENGTH = 15

        fun getLittleEndianUInt32At(array: UByteArray, offset: Int): UInt =
            (0 until 4).fold(0u) { acc, i -> acc or (array[offset + i].toUInt() shl (8 * i)) }

        fun getLittleEndianUInt64At(array: UByteArray, offset: Int): ULong =
            (0 until 8).fold(0uL) { acc, i -> acc or (array[offset + i].toULong() shl (8 * i)) }

        internal fun putLittleEndianUInt32At(array: UByteArray, offset: Int, value: UInt) {
            for (i in 0 until 4) array[offset + i] = (value shr (8 * i)).toUByte()
        }

        internal fun crc16(data: UByteArray, from: Int): UShort {
            var crc = 0xFFFF
            for (i in from until data.size) {
                crc = crc xor (data[i].toInt() shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                crc = crc and 0xFFFF
            }
            return crc.toUShort()
        }

        private fun putCrc(frame: UByteArray) {
            val crc = crc16(frame, 4)
            frame[2] = crc.toUByte()
            frame[3] = (crc.toInt() shr 8).toUByte()
        }

        private fun crcMatches(frame: UByteArray) =
            frame.size >= 4 && crc16(frame, 4).toInt() == (frame[2].toInt() or (frame[3].toInt() shl 8))

        internal fun frameRequest(type: UByte, requestId: UInt, body: UByteArray): UByteArray {
            val frame = UByteArray(REQUEST_HEADER_LENGTH + body.size)
            SYNC.copyInto(frame)
            frame[4] = type
            putLittleEndianUInt32At(frame, 5, requestId)
            frame[9] = body.size.toUByte()
            body.copyInto(frame, REQUEST_HEADER_LENGTH)
            putCrc(frame)
            return frame
        }

        internal fun frameResponse(
            type: UByte, requestId: UInt, responseId: UInt, success: Boolean, body: UByteArray,
        ): UByteArray {
            val frame = UByteArray(RESPONSE_HEADER_LENGTH + body.size)
            SYNC.copyInto(frame)
            frame[4] = type
            putLittleEndianUInt32At(frame, 5, requestId)
            putLittleEndianUInt32At(frame, 9, responseId)
            frame[13] = if (success) 1u else 0u
            frame[14] = body.size.toUByte()
            body.copyInto(frame, RESPONSE_HEADER_LENGTH)
            putCrc(frame)
            return frame
        }

        /** Splits a request frame into (type, requestId, body); null when the frame is damaged. */
        internal fun parseRequestFrame(frame: UByteArray): Triple<UByte, UInt, UByteArray>? {
            if (frame.size < REQUEST_HEADER_LENGTH || frame[0] != SYNC[0] || frame[1] != SYNC[1] || !crcMatches(frame)) return null
            val length = frame[9].toInt()
            if (frame.size < REQUEST_HEADER_LENGTH + length) return null
            return Triple(frame[4], getLittleEndianUInt32At(frame, 5),
                frame.copyOfRange(REQUEST_HEADER_LENGTH, REQUEST_HEADER_LENGTH + length))
        }

        /** Reads a response frame; the response keeps the whole frame as its payload. */
        internal fun parseResponseFrame(frame: UByteArray, messageTypeOf: (UByte) -> NodeMessage?): GenericNodeResponse? {
            if (frame.size < RESPONSE_HEADER_LENGTH || frame[0] != SYNC[0] || frame[1] != SYNC[1] || !crcMatches(frame)) return null
            if (frame.size < RESPONSE_HEADER_LENGTH + frame[14].toInt()) return null
            val type = messageTypeOf(frame[4]) ?: return null
            return GenericNodeResponse(
                payload = frame,
                success = frame[13].toInt() == 1,
                requestId = getLittleEndianUInt32At(frame, 5),
                responseId = getLittleEndianUInt32At(frame, 9),
                payloadLength = frame[14],
                messageType = type,
            )
        }
    }
}

/** A request to or from a node; [outgoingPayload] is the body without framing. */
open class GenericNodeRequest(
    val outgoingPayload: UByteArray,
    val messageType: NodeMessage,
    val nodeSerialNumber: String = "",
    val requestId: UInt? = null,
    val payloadLength: UByte = outgoingPayload.size.toUByte(),
) : NodeUARTMessage() {
    override fun toString(): String =
        "${this::class.simpleName}{type=$messageType requestId=$requestId node=$nodeSerialNumber length=$payloadLength"
}

/** A node's reply; [payload] holds the whole frame, so the body starts 15 bytes in. */
open class GenericNodeResponse(
    val payload: UByteArray,
    val success: Boolean,
    val requestId: UInt,
    val responseId: UInt,
    val payloadLength: UByte,
    val messageType: NodeMessage,
) : NodeUARTMessage() {
    override fun toString(): String =
        "${this::class.simpleName}{type=$messageType requestId=$requestId responseId=$responseId length=$payloadLength}"
}
