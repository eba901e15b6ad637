/*
 * Models a scanned Wi-Fi network in two forms that share ssid, signal strength and security. The
 * preview form goes stale based on when it was last seen, while the full form also carries an IP
 * address.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.data.Timestamp

sealed interface WiFiNetwork {
    val ssid: String
    val rssi: Int
    val security: WiFiSecurity

    val isSecure: Boolean
        get() = security.isSecure

    /**
     * Example: an rssi of -67 gives "-67 dBm".
     */
    val rssiString: String
        get() = "$rssi dBm"

    val stale: Boolean

    data class WiFiNetworkPreview(
        override val ssid: String,
        override val security: WiFiSecurity = WiFiSecurity.WPA_WPA2,
        override val rssi: Int = 0,
        val lastSeenTimestamp: Timestamp
    ) : WiFiNetwork {
        /**
         * Recomputed on each read, so a preview turns stale once its timestamp passes isStale's
         * 30_000 threshold.
         */
        override val stale: Boolean
            get() = lastSeenTimestamp.isStale(30_000)
    }

    data class WiFiNetworkFull(
        override val ssid: String,
        override val rssi: Int = 0,
        override val security: WiFiSecurity = WiFiSecurity.WPA_WPA2,
        val ip: String,
    ) : WiFiNetwork {
        /**
         * The setter is private and nothing here assigns it, so this stays false.
         */
        override var stale: Boolean = false
            private set
    }
}
