package inc.combustion.app.managers

import inc.combustion.app.data.meatnet.NodeWiFiNetworkFoundRequest
import inc.combustion.app.screens.wifi.WiFiSecurity

private const val WIFI_PROVISION_FAIL_MSG = "Failed to provision device"

internal fun NodeWiFiNetworkFoundRequest.toWiFiSecurity(): WiFiSecurity {
    // WPA/WPA2 is checked first, so a network flagging both maps to WPA_WPA2.
    return if (this.wpaWpa2.toInt() == 1)
        WiFiSecurity.WPA_WPA2
    else if (this.wpa3.toInt() == 1)
        WiFiSecurity.WPA3
    else
        WiFiSecurity.NONE
}
