/*
 * Supplies fixed sample content for the WiFi screens: a device list holding four devices in
 * different networking states, and a detail view of one connected device. Each lambda builds its
 * state inline and passes empty callbacks, so rendering draws the screen but any tap or toggle
 * does nothing. The Lambda2_* singletons are empty function objects whose types match callback
 * shapes used on the device screen.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable

object WiFiComposableSingletons {
    object WiFiDeviceListScreenKt {
        /**
         * Each map key equals its device's serial. linkedMapOf keeps insertion order, so iterating
         * yields devices 1 to 4 as written. Together they cover the Connected, Error, NoNetwork
         * and Joining states.
         */
        internal val lambda1: @Composable () -> Unit = {
            val network = WiFiNetwork.WiFiNetworkFull(
                ssid = "SSID 1",
                security = WiFiSecurity.WPA3,
                ip = ""
            )
            WiFiDeviceListContent(
                state = WiFiDeviceListState(
                    deviceMap = linkedMapOf(
                        "1" to WiFiDevice(
                            name = "Device Name 1",
                            serial = "1",
                            deviceType = DeviceType.BOOSTER,
                            wiFiNetworkingStatus = WiFiNetworkingStatus.Connected(
                                wiFiNetwork = network,
                            ),
                        ),
                        "2" to WiFiDevice(
                            name = "Device Name 2",
                            serial = "2",
                            deviceType = DeviceType.DISPLAY,
                            wiFiNetworkingStatus = WiFiNetworkingStatus.Error(
                                reason = WiFiNetworkErrorReason.TIMEOUT,
                                wiFiNetwork = network
                            ),
                        ),
                        "3" to WiFiDevice(
                            name = "Device Name 3",
                            serial = "3",
                            deviceType = DeviceType.GAUGE,
                            wiFiNetworkingStatus = WiFiNetworkingStatus.NoNetwork(
                                reason = WiFiNoNetworkReason.DISABLED
                            ),
                        ),
                        "4" to WiFiDevice(
                            name = "Device Name 4",
                            serial = "4",
                            deviceType = DeviceType.BOOSTER,
                            wiFiNetworkingStatus = WiFiNetworkingStatus.Joining(
                                wiFiNetwork = network
                            ),
                        )
                    ),
                    false
                ),
                onBluetoothEnableClick = {},
                onBackButtonClick = {},
                onWiFiDeviceClick = {},
                onCreateAccountClick = {},
                onSignInClick = {}
            )
        }
    }

    object WiFiDeviceScreenKt {
        /**
         * Shows device 1 in the same Connected state as in the list sample, with its title
         * matching the device name. All eight callbacks are empty lambdas.
         */
        internal val lambda1: @Composable () -> Unit = @Composable {
            WiFiDeviceScreenView(
                state = WiFiDeviceState(
                    title = "Device Name 1",
                    wiFiDevice = WiFiDevice(
                        name = "Device Name 1",
                        serial = "1",
                        deviceType = DeviceType.BOOSTER,
                        wiFiNetworkingStatus = WiFiNetworkingStatus.Connected(
                            wiFiNetwork = WiFiNetwork.WiFiNetworkFull(
                                ssid = "SSID 1",
                                security = WiFiSecurity.WPA3,
                                ip = ""
                            ),
                        ),
                    )
                ),
                onNonErrorWiFiNetworkClick = {},
                onErrorWiFiNetworkClick = {},
                onBackButtonClick = {},
                onWiFiNetworkInfoClick = {},
                onRetryJoinError = {},
                onDismissJoinError = {},
                onWiFiToggled = {},
                onJoinNetworkClick = {}
            )
        }

        /**
         * Each object is a single shared instance, so every use of it refers to the same function
         * value. Invoking it does nothing.
         */
        internal object Lambda2_1 : () -> Unit {
            override fun invoke() {}
        }

        /**
         * Takes the toggle value and ignores it.
         */
        internal object Lambda2_2 : (Boolean) -> Unit {
            override fun invoke(value: Boolean) {}
        }

        /**
         * Lambda2_3, Lambda2_4 and Lambda2_5 share the same (WiFiNetwork) -> Unit type and the
         * same empty body. They remain distinct objects, so they are not equal to one another.
         */
        internal object Lambda2_3 : (WiFiNetwork) -> Unit {
            override fun invoke(network: WiFiNetwork) {}
        }

        internal object Lambda2_4 : (WiFiNetwork) -> Unit {
            override fun invoke(network: WiFiNetwork) {}
        }

        internal object Lambda2_5 : (WiFiNetwork) -> Unit {
            override fun invoke(network: WiFiNetwork) {}
        }

        /**
         * Lambda2_6 and Lambda2_7 are no-argument functions with empty bodies, like Lambda2_1.
         */
        internal object Lambda2_6 : () -> Unit {
            override fun invoke() {}
        }

        internal object Lambda2_7 : () -> Unit {
            override fun invoke() {}
        }
    }
}
