/*
 * User-facing strings for the Wi-Fi screens: the network requirements footer and the join-action
 * labels.
 */
package inc.combustion.app.screens.wifi

object WiFiConstants {
    const val WIFI_INFO_FOOTER = "Networks must broadcast 2.4gHz to join. Secured networks must use WPA, WPA2, or WPA3."
    const val JOIN_NETWORK = "Join Network"
    const val JOIN_OTHER_NETWORK = "Join Other Network"
}
