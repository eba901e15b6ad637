/*
 * Turns a generic node response to a manufacturing-info read into typed fields: serial number,
 * SKU, lot, product type, MAC address, device id and hardware and firmware revisions.
 * fromGenericNodeResponse is the only way to build an instance, since the constructor is private.
 * It reads each field at a fixed offset counted from payload index 15 and returns null when the
 * reported payload length is too short. When the product-type byte is unknown or display, the type
 * is instead taken from the SKU through the private fromSku extension.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.service.CombustionProductType

class NodeReadManufacturingInfoResponse private constructor(
    payload: UByteArray,
    success: Boolean,
    requestId: UInt,
    responseId: UInt,
    payloadLength: UByte,
    val nodeSerialNumber: String,
    val sku: UInt,
    val lot: UInt,
    val productType: CombustionProductType,
    val macAddress: String,
    val deviceId: ULong,
    val hardwareRevision: String,
    val firmwareRevision: String
) : GenericNodeResponse(
    payload,
    success,
    requestId,
    responseId,
    payloadLength,
    messageType = NodeMessageType.READ_MANUFACTURING_INFO,
) {

    override fun toString(): String {
        return super.toString() + " $nodeSerialNumber sku: 0x${sku.toString(16)} lot: 0x${lot.toString(16)} type: $productType mac: $macAddress device: 0x${deviceId.toString(16)} hwRev: $hardwareRevision fwRev: $firmwareRevision"
    }

    companion object {
        /**
         * Sum of the field widths: 10 serial + 4 SKU + 4 lot + 1 type + 6 MAC + 8 device id + 16
         * hardware + 25 firmware = 74, so the fields run from index 15 to 88.
         */
        private const val PAYLOAD_LENGTH = 74
        private const val MAC_ADDRESS_LENGTH = 6
        private const val HARDWARE_REVISION_LENGTH = 16
        private const val FIRMWARE_REVISION_LENGTH = 25

        /**
         * The length check uses payloadLength, not the array size. If that value is below 74,
         * nothing is parsed and null is returned.
         */
        fun fromGenericNodeResponse(
            genericNodeResponse: GenericNodeResponse
        ): NodeReadManufacturingInfoResponse? {
            var result: NodeReadManufacturingInfoResponse? = null
            genericNodeResponse.payload.let { payloadArray ->
                if (genericNodeResponse.payloadLength >= PAYLOAD_LENGTH.toUByte()) {
                    // The serial number is the ten bytes at indices 15..24. Unlike the revision
                    // strings, NUL padding is not trimmed.
                    val nodeSerialNumber = String(
                        payloadArray.copyOfRange(
                            15,
                            15 + 10
                        ).toByteArray()
                    )
                    // SKU is the little-endian 32-bit value at 25..28, and the lot follows at
                    // 29..32.
                    val sku =
                        getLittleEndianUInt32At(array = payloadArray, offset = 15 + 10)
                    val lot =
                        getLittleEndianUInt32At(array = payloadArray, offset = 15 + 14)
                    // A single byte at index 33. It is var because it may be replaced from the SKU
                    // below.
                    var productType =
                        CombustionProductType.fromUByte(payloadArray[15 + 18].toUByte())
                    if(productType == CombustionProductType.UNKNOWN || productType == CombustionProductType.DISPLAY) {
                        // Unknown and display types are resolved from the SKU.
                        productType = CombustionProductType.fromSku(sku)
                    }
                    // The six bytes at 34..39 become uppercase two-digit hex joined by colons, so
                    // bytes 0x0a and 0x1b become "0A:1B".
                    val macAddress = payloadArray.sliceArray(
                        15 + 19 until
                                15 + 19 + MAC_ADDRESS_LENGTH
                    ).joinToString(":") { it.toString(16).padStart(2, '0').uppercase() }
                    // The 64-bit little-endian device id occupies 40..47.
                    val deviceId =
                        getLittleEndianUInt64At(array = payloadArray, offset = 15 + 25)
                    // The hardware revision occupies 48..63. NUL padding is stripped from both
                    // ends.
                    val hardwareRevision = String(
                        payloadArray.copyOfRange(
                            15 + 33,
                            15 + 33 + HARDWARE_REVISION_LENGTH
                        ).toByteArray()
                    ).trim('\u0000')
                    // The firmware revision occupies 64..88, and its last byte is at 15 + 74 - 1.
                    val firmwareRevision = String(
                        payloadArray.copyOfRange(
                            15 + 49,
                            15 + 49 + FIRMWARE_REVISION_LENGTH
                        ).toByteArray()
                    ).trim('\u0000')
                    result = NodeReadManufacturingInfoResponse(
                        payload = payloadArray,
                        success = genericNodeResponse.success,
                        requestId = genericNodeResponse.requestId,
                        responseId = genericNodeResponse.responseId,
                        payloadLength = genericNodeResponse.payloadLength,
                        nodeSerialNumber = nodeSerialNumber,
                        sku = sku,
                        lot = lot,
                        productType = productType,
                        macAddress = macAddress,
                        deviceId = deviceId,
                        hardwareRevision = hardwareRevision,
                        firmwareRevision = firmwareRevision
                    )
                }
            }
            return result
        }
    }
}

/**
 * Only bits 12..15 of the SKU decide the type. For example, 0x1234 masks to 0x1000 and gives
 * PROBE, while 0x20AB gives DISPLAY.
 */
private fun CombustionProductType.Companion.fromSku(sku: UInt): CombustionProductType =
    when (sku and 0xF000u) {
        0x1000u -> CombustionProductType.PROBE
        0x2000u -> CombustionProductType.DISPLAY
        0x3000u -> CombustionProductType.CHARGER
        else -> CombustionProductType.UNKNOWN
    }
