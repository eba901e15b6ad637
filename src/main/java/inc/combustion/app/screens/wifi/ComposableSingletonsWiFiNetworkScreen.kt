/*
 * Holds one composable lambda that draws WiFiNetworkContent for a fixed WPA3 network whose title
 * matches its SSID, with a no-op back handler.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object ComposableSingletonsWiFiNetworkScreen {
    /**
     * Unlike the device-screen samples, this network record has a non-empty IP address.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        WiFiNetworkContent(
            state = WiFiNetworkState(
                title = "SSID 1",
                wiFiNetwork = WiFiNetwork.WiFiNetworkFull(
                    ssid = "SSID 1",
                    security = WiFiSecurity.WPA3,
                    ip = "192.168.0.1"
                )
            ),
            onBackButtonClick = {}
        )
    }
}
