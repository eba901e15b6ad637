package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable

@Suppress("FunctionName")
internal object `ComposableSingletons$WiFiDeviceScreenKt` {
    /**
     * Shows the device screen for a booster still joining a WPA3 network. Every callback is a
     * no-op, so interactions change nothing.
     */
    internal var `lambda-1`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            uiState = WiFiDeviceState(
                deviceName = "Device Name 4",
                device = WiFiDevice(
                    name = "Device Name 4",
                    serialNumber = "4",
                    model = DeviceType.BOOSTER,
                    wiFiNetworkStatus = WiFiNetworkingStatus.Joining(
                        network = WiFiNetwork.WiFiNetworkFull(
                            ssid = "SSID 1",
                            security = WiFiSecurity.WPA3,
                            currentIP = ""
                        )
                    )
                )
            ),
            onProbeReferesh = {},
            onLogProgress = {},
            onLogFailure = {},
            onLogComplete = {},
            onSetDeviceName = {},
            onHideDevice = {},
            onUnPairDevice = {},
            onForceConnection = {},
            onGoOffline = {}
        )
    }
    /**
     * These three hold empty content, so invoking them draws nothing.
     */
    internal var `lambda-2`: @Composable () -> Unit = {}
    internal var `lambda-3`: @Composable () -> Unit = {}
    internal var `lambda-4`: @Composable () -> Unit = {}

    /**
     * Repeats the state and callbacks of lambda-1. Editing one does not update the other.
     */
    internal var `lambda-5`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            uiState = WiFiDeviceState(
                deviceName = "Device Name 4",
                device = WiFiDevice(
                    name = "Device Name 4",
                    serialNumber = "4",
                    model = DeviceType.BOOSTER,
                    wiFiNetworkStatus = WiFiNetworkingStatus.Joining(
                        network = WiFiNetwork.WiFiNetworkFull(
                            ssid = "SSID 1",
                            security = WiFiSecurity.WPA3,
                            currentIP = ""
                        )
                    )
                )
            ),
            onProbeReferesh = {},
            onLogProgress = {},
            onLogFailure = {},
            onLogComplete = {},
            onSetDeviceName = {},
            onHideDevice = {},
            onUnPairDevice = {},
            onForceConnection = {},
            onGoOffline = {}
        )
    }

    /**
     * Covers a screen that has only a device name, with the device itself null.
     */
    internal var `lambda-6`: @Composable () -> Unit = {
        WiFiDeviceScreenView(
            uiState = WiFiDeviceState(
                deviceName = "CX92763189",
                device = null
            ),
            onProbeReferesh = {},
            onLogProgress = {},
            onLogFailure = {},
            onLogComplete = {},
            onSetDeviceName = {},
            onHideDevice = {},
            onUnPairDevice = {},
            onForceConnection = {},
            onGoOffline = {}
        )
    }
}
