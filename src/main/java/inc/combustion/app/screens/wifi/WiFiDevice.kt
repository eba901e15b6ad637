/*
 * Immutable snapshot of one device's Wi-Fi state for the Wi-Fi screens, with its available
 * networks keyed by string. The derived flags and the status label all come from
 * wiFiNetworkingStatus.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.managers.valueobjects.CountryCode

data class WiFiDevice(
    val name: String,
    val serial: String,
    val deviceType: DeviceType = DeviceType.BOOSTER,
    val wiFiNetworkingStatus: WiFiNetworkingStatus = WiFiNetworkingStatus.NoNetwork(WiFiNoNetworkReason.DISCONNECTED),
    val availableNetworks: Map<String, WiFiNetwork.WiFiNetworkPreview> = emptyMap(),
    val countryCode: CountryCode = CountryCode.EMPTY,
    val btConnected: Boolean = true,
    val joinError: JoinError? = null,
) {
    /**
     * These flags are computed once, at construction; copy() runs the constructor again, so they
     * track a new status.
     */
    val doErrorTint = wiFiNetworkingStatus.doErrorTint
    val wiFiEnabled = wiFiNetworkingStatus.wiFiEnabled
    val hasWiFiNetwork = wiFiNetworkingStatus.wiFiNetwork != null

    fun getStatusLabel(includeSsid: Boolean): String {
        return wiFiNetworkingStatus.getStatusLabel(includeSsid)
    }
}
