package inc.combustion.app.screens.wifi

import inc.combustion.app.data.meatnet.WiFiState
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.waitUntil
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 21: the WiFi device screen's switch turns the node's WiFi off and on again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class WiFiDeviceTest {
    private val graph = ScreenGraph()
    private val node = "NODE000001"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
    }

    @Test
    fun theWiFiSwitchDisablesAndEnablesTheNode() {
        simulateDevices("""{"nodes": [{"serial": "$node", "type": "DISPLAY"}]}""")
        graph.devices.start()
        graph.network.start()
        val wiFiDevices = graph.wiFiDevices
        val screen = WiFiDeviceViewModel(node, graph.navigation, wiFiDevices)
        fun label() = screen.state.value.wiFiDevice?.wiFiNetworkingStatus?.getStatusLabel(false)
        // What the node itself last reported, once the toggle is over.
        fun reported() = wiFiDevices._managedDevicesState.value.deviceMap[node]?.wiFiState
        waitUntil { label() == "Unconfigured" }

        screen.onWiFiToggled(false)
        waitUntil { reported() == WiFiState.DISABLED && label() == "Disabled" }

        screen.onWiFiToggled(true)
        waitUntil { reported() == WiFiState.UNCONFIGURED && label() == "Unconfigured" }
    }
}
