/*
 * Encodes an AWS broker URL into a fixed-size AWS_BROKER node request. The companion builds the
 * payload bytes before the GenericNodeRequest constructor runs, so the superclass gets a finished
 * buffer.
 */
package inc.combustion.app.data.meatnet

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest

class NodeAWSBrokerRequest(
    private val awsBrokerUrl: String,
) : GenericNodeRequest(
    outgoingPayload = populatePayload(awsBrokerUrl),
    messageType = NodeMessageType.AWS_BROKER
) {

    companion object {

        /// The length of the payload
        private val PAYLOAD_LENGTH: UByte = (MAX_AWS_BROKER_URL_LENGTH + 1).toUByte()

        /// The maximum length of the AWS broker Url string
        private const val MAX_AWS_BROKER_URL_LENGTH = 100

        /// Populate the payload
        ///
        /// This function will create a UByteArray with the appropriate data formatting.
        private fun populatePayload(
            awsBrokerUrl: String,
        ): UByteArray {
            // Zero-filled 101-byte buffer: indices 0 to 99 hold the URL and index 100 its length,
            // so a short URL leaves zero padding after it.
            val array: UByteArray = ByteArray(PAYLOAD_LENGTH.toInt()) { 0 }.toUByteArray()

            val substringLength = if (awsBrokerUrl.length > MAX_AWS_BROKER_URL_LENGTH) {
                Log.w(LOG_TAG, "AWS broker URL is too long and will be truncated")
                MAX_AWS_BROKER_URL_LENGTH
            } else {
                awsBrokerUrl.length
            }

            awsBrokerUrl.toByteArray().asUByteArray().copyInto(
                destination = array,
                destinationOffset = 0,
                startIndex = 0,
                endIndex = substringLength
            )

            // The length byte goes in the last slot; a 120-character URL gives 100 here with only
            // its first 100 bytes copied, while a 30-character URL gives 30.
            array[MAX_AWS_BROKER_URL_LENGTH] = substringLength.toUByte()

            return array
        }
    }
}
