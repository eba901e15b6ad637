/*
 * Lists the node message types together with the one-byte codes, 0x4C through 0x56, that identify
 * each one, implementing NodeMessage.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.NodeMessage

enum class NodeMessageType(override val value: UByte) : NodeMessage {
    WIFI_SCAN(0x4Cu),
    WIFI_NETWORK_FOUND(0x4Du),
    READ_MANUFACTURING_INFO(0x4Eu),
    WIFI_SET_COUNTRY_CODE(0x4Fu),
    WIFI_CONNECT(0x50u),
    WIFI_DISCONNECT(0x51u),
    WIFI_STATUS(0x52u),
    AWS_BROKER(0x53u),
    AWS_CERT(0x54u),
    KEY_EXCHANGE(0x55u),
    WIFI_ENABLE(0x56u),
    ;

    companion object {
        /**
         * A byte that matches no entry, such as 0x57, returns null.
         */
        fun fromUByte(value: UByte) = NodeMessageType.entries.firstOrNull { it.value == value }
    }
}
