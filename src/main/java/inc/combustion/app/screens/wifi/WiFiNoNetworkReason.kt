/*
 * Lists why no Wi-Fi network is present; toString gives the word that getStatusLabel shows
 * directly.
 */
package inc.combustion.app.screens.wifi

enum class WiFiNoNetworkReason() {

    DISABLED,
    DISCONNECTED,
    UNCONFIGURED;

    override fun toString(): String {
        return when (this) {
            DISABLED -> "Disabled"
            DISCONNECTED -> "Disconnected"
            UNCONFIGURED -> "Unconfigured"
        }
    }
}
