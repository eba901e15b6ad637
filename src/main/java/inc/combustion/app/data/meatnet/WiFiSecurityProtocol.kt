/*
 * Maps the app's WiFiSecurity choice onto the two one-byte security values the node protocol
 * accepts.
 */
package inc.combustion.app.data.meatnet

import inc.combustion.app.screens.wifi.WiFiSecurity

enum class WiFiSecurityProtocol(
    val value: UByte
) {
    WPA_WPA2(value = 0u),
    WPA3(value = 1u);

    companion object {
        fun fromWifiSecurity(value: WiFiSecurity): WiFiSecurityProtocol {
            return when(value) {
                // No security has no value of its own here and is mapped to WPA_WPA2, value 0.
                WiFiSecurity.NONE -> WiFiSecurityProtocol.WPA_WPA2
                WiFiSecurity.WPA_WPA2 -> WiFiSecurityProtocol.WPA_WPA2
                WiFiSecurity.WPA3 -> WiFiSecurityProtocol.WPA3
            }
        }
    }
}
