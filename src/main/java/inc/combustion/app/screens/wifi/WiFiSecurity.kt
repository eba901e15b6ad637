/*
 * Lists Wi-Fi security types, and toString supplies their display text; only NONE counts as
 * unsecured.
 */
package inc.combustion.app.screens.wifi

enum class WiFiSecurity() {
    NONE, WPA_WPA2, WPA3;

    override fun toString(): String {
        return when (this) {
            NONE -> "None"
            WPA_WPA2 -> "WPA or WPA2"
            WPA3 -> "WPA3"
        }
    }
}
