// Stands in for the UByte/UShort shift helpers of the Combustion device framework (inc.combustion.framework.ble).
package inc.combustion.framework.ble

infix fun UShort.shl(bitCount: Int): UShort = (toInt() shl bitCount).toUShort()

infix fun UShort.shr(bitCount: Int): UShort = (toInt() ushr bitCount).toUShort()

infix fun UByte.shr(bitCount: Int): UShort = (toInt() ushr bitCount).toUShort()
