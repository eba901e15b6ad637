/*
 * Requests a node's manufacturing info through a READ_MANUFACTURING_INFO message with an empty
 * payload.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeReadManufacturingInfoRequest() : GenericNodeRequest(
    outgoingPayload = UByteArray(0),
    messageType = NodeMessageType.READ_MANUFACTURING_INFO
)
