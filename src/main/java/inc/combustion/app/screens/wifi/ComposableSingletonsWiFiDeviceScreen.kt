/*
 * Holds composable lambdas that each draw WiFiDeviceScreenView from a fixed, hard-coded
 * WiFiDeviceState with every callback left as a no-op, so the screen can be rendered without a
 * live device or real handlers. Two of the lambdas that draw something show the same booster
 * device in the Joining status on a WPA3 network. The third passes a null wiFiDevice, so the view
 * receives only a title. The lambdas are mutable vars, so any caller may replace one with another
 * composable.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object ComposableSingletonsWiFiDeviceScreen {
    /**
     * A device in the middle of joining a network: the Joining status wraps the full network
     * record it is joining, and the screen title repeats the device name.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Device Name 4",
                wiFiDevice = WiFiDevice(
                    name = "Device Name 4",
                    serial = "4",
                    deviceType = DeviceType.BOOSTER,
                    wiFiNetworkingStatus = WiFiNetworkingStatus.Joining(
                        wiFiNetwork = WiFiNetwork.WiFiNetworkFull(
                            ssid = "SSID 1",
                            security = WiFiSecurity.WPA3,
                            ip = ""
                        )
                    )
                )
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onErrorWiFiNetworkClick = {},
            onNonErrorWiFiNetworkClick = {},
            onWiFiNetworkInfoClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
    /**
     * These three lambdas draw nothing when invoked.
     */
    internal var `lambda-2`: @Composable () -> Unit = {}
    internal var `lambda-3`: @Composable () -> Unit = {}
    internal var `lambda-4`: @Composable () -> Unit = {}

    /**
     * Same state as lambda-1, field for field, but each lambda builds its own WiFiDeviceState, so
     * editing one leaves the other unchanged.
     */
    internal var `lambda-5`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Device Name 4",
                wiFiDevice = WiFiDevice(
                    name = "Device Name 4",
                    serial = "4",
                    deviceType = DeviceType.BOOSTER,
                    wiFiNetworkingStatus = WiFiNetworkingStatus.Joining(
                        wiFiNetwork = WiFiNetwork.WiFiNetworkFull(
                            ssid = "SSID 1",
                            security = WiFiSecurity.WPA3,
                            ip = ""
                        )
                    )
                )
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onErrorWiFiNetworkClick = {},
            onNonErrorWiFiNetworkClick = {},
            onWiFiNetworkInfoClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }

    /**
     * With wiFiDevice null there is no device type or networking status to show, so this lambda
     * drives the view down its no-device path with only the title set.
     */
    internal var `lambda-6`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "CX92763189",
                wiFiDevice = null
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onErrorWiFiNetworkClick = {},
            onNonErrorWiFiNetworkClick = {},
            onWiFiNetworkInfoClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}
