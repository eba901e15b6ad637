/*
 * Helpers for packing and unpacking UByteArray buffers. Multi-byte values are written and read
 * little-endian, with the low byte at the lowest index, and a CRC-16 can be computed over a whole
 * buffer. None of the helpers check bounds, so a bad index throws from the array access.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.shl
import inc.combustion.framework.ble.shr

fun UByteArray.copyInto(
    destination: UByteArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    // Writes to destinationOffset + i - startIndex, so destination needs at least
    // destinationOffset + endIndex - startIndex elements.
    for (i in startIndex until endIndex)
        destination[destinationOffset + i - startIndex] = this[i]
}

/**
 * Writes the low byte at index and the high byte at index + 1, so 0x1234 becomes 0x34, 0x12.
 */
fun UByteArray.putLittleEndianUShortAt(index: Int, value: UShort) {
    this[index] = value.toUByte()
    this[index + 1] = (value shr 8).toUByte()
}

/**
 * Computes the CRC with initial value 0xFFFF and polynomial 0x1021, handling each byte most
 * significant bit first, with no final XOR; an empty array returns 0xFFFF.
 */
fun UByteArray.getCRC16CCITT(): UShort {
    // Call it on a ubyte array eg:  uByteArray.getCRC16CCITT()
    var crc = 0xFFFF.toUShort()
    for (i in indices) {
        val b = this[i]
        for (j in 0..7) {
            val bit = (((b shr (7 - j)) and 1u) == 1.toUShort())
            val c15 = ((crc shr 15) and 1u) == 1.toUShort()
            crc = (crc shl 1).toUShort()
            // When the incoming data bit differs from the CRC's old top bit, the polynomial is
            // XORed into the shifted CRC.
            if (bit != c15) crc = (crc xor 0x1021u).toUShort()
        }
    }
    return crc
}

/**
 * Reads the byte at index as the least significant, so the bytes 01 00 00 00 read as 1.
 */
fun UByteArray.getLittleEndianUInt32At(index: Int): UInt {
    return ((this[index + 3].toUInt() shl 24) or
            (this[index + 2].toUInt() shl 16) or
            (this[index + 1].toUInt() shl 8) or
            this[index].toUInt())
}

fun UByteArray.getLittleEndianUInt64At(index: Int): ULong {
    return ((this[index + 7].toULong() shl 56) or
            (this[index + 6].toULong() shl 48) or
            (this[index + 5].toULong() shl 40) or
            (this[index + 4].toULong() shl 32) or
            (this[index + 3].toULong() shl 24) or
            (this[index + 2].toULong() shl 16) or
            (this[index + 1].toULong() shl 8) or
            this[index].toULong())
}
