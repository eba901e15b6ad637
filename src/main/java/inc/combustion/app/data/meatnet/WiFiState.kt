/*
 * Lists the Wi-Fi connection states a node reports as a single byte, from 0 (disabled) through 6
 * (updating).
 */
package inc.combustion.app.data.meatnet

enum class WiFiState(val value: UByte) {
    DISABLED(value = 0u),
    UNCONFIGURED(value = 1u),
    DISCONNECTED(value = 2u),
    CONNECTING(value = 3u),
    CONNECTED_NO_INTERNET(value = 4u),
    CONNECTED_TO_AWS(value = 5u),
    OTA_UPDATING(value = 6u);

    companion object {
        internal fun fromUByte(value: UByte): WiFiState? {
            // Searches the entries one by one; any byte outside 0 to 6 yields null.
            return entries.find { it -> it.value == value }
        }
    }
}
