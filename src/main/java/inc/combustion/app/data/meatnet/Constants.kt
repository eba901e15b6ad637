/*
 * Shared length constants; PUBLIC_KEY_LENGTH matches ECEncryption's 65-byte uncompressed public
 * key.
 */
package inc.combustion.app.data.meatnet

const val NODE_SERIAL_NUMBER_LENGTH = 10
const val SSID_LENGTH = 32
const val PUBLIC_KEY_LENGTH = 65
