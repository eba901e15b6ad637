/*
 * One connected base device is copied for each other state, changing only wiFiNetworkingStatus, so
 * every preview keeps the same name and serial. The error and joining states reuse the same home
 * network as the connected one.
 */
package inc.combustion.app.screens.wifi

/**
 * Devices in each networking status, for the device screen previews.
 */
private val previewHomeNetwork = WiFiNetwork.WiFiNetworkFull(ssid = "Home", rssi = -52, ip = "")

internal val previewWiFiDeviceGrillConnected = WiFiDevice(
    name = "Grill",
    serial = "F00",
    wiFiNetworkingStatus = WiFiNetworkingStatus.Connected(previewHomeNetwork)
)

internal val previewWiFiDeviceGrillWiFiError = previewWiFiDeviceGrillConnected.copy(
    wiFiNetworkingStatus = WiFiNetworkingStatus.Error(WiFiNetworkErrorReason.WRONG_PWD, previewHomeNetwork)
)

/**
 * Disabled and not-connected differ only in the NoNetwork reason.
 */
internal val previewWiFiDeviceGrillWiFiDisabled = previewWiFiDeviceGrillConnected.copy(
    wiFiNetworkingStatus = WiFiNetworkingStatus.NoNetwork(WiFiNoNetworkReason.DISABLED)
)

internal val previewWiFiDeviceGrillWiFiNotConnected = previewWiFiDeviceGrillConnected.copy(
    wiFiNetworkingStatus = WiFiNetworkingStatus.NoNetwork(WiFiNoNetworkReason.DISCONNECTED)
)

internal val previewWiFiDeviceGrillJoiningWiFi = previewWiFiDeviceGrillConnected.copy(
    wiFiNetworkingStatus = WiFiNetworkingStatus.Joining(previewHomeNetwork)
)
