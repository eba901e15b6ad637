package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable

/**
 * Holds fixed sample composables and no-op callbacks as single shared instances, so each is
 * created once and reused instead of on every call.
 */
object ComposableSingletons {
    object WiFiDeviceListScreenKt {
        /**
         * Sample list that covers all four networking statuses (Connected, Error, NoNetwork,
         * Joining) and all three device types. linkedMapOf keeps insertion order, so entries stay
         * in order 1 to 4. Connected, Error and Joining share one network instance.
         */
        internal val lambda1: @Composable () -> Unit = {
            val network = WiFiNetwork.WiFiNetworkFull(
                ssidName = "SSID 1",
                security = WiFiSecurity.WPA3,
                password = ""
            )
            WiFiDeviceListContent(
                state = WiFiDeviceListState(
                    devices = linkedMapOf(
                        "1" to WiFiDevice(
                            name = "Device Name 1",
                            serialNumber = "1",
                            deviceType = DeviceType.BOOSTER,
                            networkStatus = WiFiNetworkingStatus.Connected(
                                network = network,
                                ipAddr = null,
                                subnet = null,
                            ),
                        ),
                        "2" to WiFiDevice(
                            name = "Device Name 2",
                            serialNumber = "2",
                            deviceType = DeviceType.DISPLAY,
                            networkStatus = WiFiNetworkingStatus.Error(
                                reason = WiFiNetworkErrorReason.TIMEOUT,
                                network = network
                            ),
                        ),
                        "3" to WiFiDevice(
                            name = "Device Name 3",
                            serialNumber = "3",
                            deviceType = DeviceType.GAUGE,
                            networkStatus = WiFiNetworkingStatus.NoNetwork(
                                reason = WiFiNoNetworkReason.DISABLED
                            ),
                        ),
                        "4" to WiFiDevice(
                            name = "Device Name 4",
                            serialNumber = "4",
                            deviceType = DeviceType.BOOSTER,
                            networkStatus = WiFiNetworkingStatus.Joining(
                                network = network
                            ),
                        )
                    ),
                    false
                ),
                onRefresh = {},
                onBackClicked = {},
                onDeviceClicked = {},
                onForgetNetworkClicked = {},
                onRenameDeviceClicked = {}
            )
        }
    }

    /**
     * Single connected device. Every callback is a no-op, so interactions change nothing.
     */
    object WiFiDeviceScreenKt {
        internal val lambda1: @Composable () -> Unit = @Composable {
            WiFiDeviceScreenView(
                state = WiFiDeviceState(
                    deviceName = "Device Name 1",
                    device = WiFiDevice(
                        name = "Device Name 1",
                        serialNumber = "1",
                        deviceType = DeviceType.BOOSTER,
                        networkStatus = WiFiNetworkingStatus.Connected(
                            network = WiFiNetwork.WiFiNetworkFull(
                                ssidName = "SSID 1",
                                security = WiFiSecurity.WPA3,
                                password = ""
                            ),
                            ipAddr = null,
                            subnet = null,
                        ),
                    )
                ),
                onChangeNetworkClicked = {},
                onRefresh = {},
                onNavigateBack = {},
                onDeviceNameChanged = {},
                onRenameClicked = {},
                onForgetNetwork = {},
                onAutoConnectChanged = {},
                onJoinNetworkClicked = {}
            )
        }

        /**
         * No-op callbacks written as objects that implement the function type directly, so each is
         * one shared instance.
         */
        internal object Lambda2_1 : () -> Unit {
            override fun invoke() {}
        }

        /**
         * Ignores the Boolean it receives.
         */
        internal object Lambda2_2 : (Boolean) -> Unit {
            override fun invoke(value: Boolean) {}
        }

        /**
         * Lambda2_3, Lambda2_4 and Lambda2_5 have the same type and all do nothing, but they are
         * separate objects and never compare equal to each other.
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

        internal object Lambda2_6 : () -> Unit {
            override fun invoke() {}
        }

        internal object Lambda2_7 : () -> Unit {
            override fun invoke() {}
        }
    }
}
