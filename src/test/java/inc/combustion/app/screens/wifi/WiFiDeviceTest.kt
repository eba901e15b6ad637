/*
 * Tests the WiFi device and network view models against nodes described by simulateDevices JSON.
 * In each test the ScreenGraph's device and network services are started, and stop destroys them.
 * One test toggles WiFi off and on and waits for both the node's report and the label. Another
 * drives JoinWiFiViewModel into a failed join, then checks the device screen's error dialog and
 * that Retry navigates with doRetry set. The last swaps the network page from the joined network
 * to one that is not joined.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import inc.combustion.app.data.meatnet.WiFiState
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.waitUntil
import inc.combustion.app.ui.composeActivityRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 21: the WiFi device screen's switch turns the node's WiFi off and on again; a failed join offers a retry;
 * a network page shows the address only for the network the node joined.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class WiFiDeviceTest {
    /**
     * Order 0 registers the activity with the package manager before the order-1 compose rule
     * tries to launch it.
     */
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val graph = ScreenGraph()
    private val node = "NODE000001"

    /**
     * Both services are destroyed even when a test fails midway, so services started by one test
     * do not keep running into the next.
     */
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
        // Null until the screen's state holds a device for the serial.
        fun label() = screen.state.value.wiFiDevice?.wiFiNetworkingStatus?.getStatusLabel(false)
        // What the node itself last reported, once the toggle is over.
        fun reported() = wiFiDevices._managedDevicesState.value.deviceMap[node]?.wiFiState
        waitUntil { label() == "Unconfigured" }

        screen.onWiFiToggled(false)
        // Waiting on both the node's report and the label means the next toggle starts only after
        // the first has settled on both sides.
        waitUntil { reported() == WiFiState.DISABLED && label() == "Disabled" }

        screen.onWiFiToggled(true)
        waitUntil { reported() == WiFiState.UNCONFIGURED && label() == "Unconfigured" }
    }

    @Test
    fun aFailedJoinShowsItsErrorAndRetryOpensTheJoinScreen() {
        simulateDevices("""{"nodes": [{"serial": "$node", "type": "DISPLAY", "networks": [{"ssid": "Kitchen"}]}]}""")
        graph.devices.start()
        graph.network.start()
        val wiFiDevices = graph.wiFiDevices
        val screen = WiFiDeviceViewModel(node, graph.navigation, wiFiDevices)
        // Set through TestNavHost's callback so the back stack can be read after Retry.
        lateinit var controller: NavHostController
        compose.setContent {
            // Only the join route is registered, with an empty body, so Retry has a destination
            // whose doRetry argument can be read. The dialog is drawn from the device screen's
            // state and is null while there is no join error.
            TestNavHost(graph.navigation, { controller = it }, { composable("JoinWiFiScreen/{serial}?doRetry={doRetry}") {} }) {
                screen.state.collectAsState().value.joinErrorDialog(screen::onDismissJoinError, screen::onRetryJoinError)?.invoke()
            }
        }
        // The join screen embedded in the device screen; signed out, the cloud does not register the node.
        val join = JoinWiFiViewModel(node, false, false, graph.navigation, wiFiDevices)
        join.onNetworkListViewResumed()
        waitUntil { join.state.value.availableNetworks.containsKey("Kitchen") }
        join.onNetworkListViewPaused()
        join.onNetworkClick(join.state.value.availableNetworks.getValue("Kitchen"))
        join.onPasswordChange("12345678")
        // Eight characters passes the length rule, so the join goes ahead and fails later with the
        // error checked below.
        join.onJoinClick()

        // The failure reaches the device screen through the shared wiFiDevices, not through the
        // join view model it was started from.
        waitUntil(20_000) { screen.state.value.wiFiDevice?.joinError?.message != null }
        compose.onNodeWithText("$node Joining Kitchen Error").assertExists()
        compose.onNodeWithText("Failed to register device with the cloud").assertExists()
        compose.onNodeWithText("Cancel").assertExists()
        compose.onNodeWithText("Retry").performClick()
        compose.waitForIdle()
        // The route declares no argument type, so the flag is read back as the string "true".
        assertEquals("true", controller.currentBackStackEntry?.arguments?.getString("doRetry"))
        compose.onNodeWithText("$node Joining Kitchen Error").assertDoesNotExist()
    }

    @Test
    fun theNetworkPageShowsTheAddressOnlyOfTheJoinedNetwork() {
        simulateDevices(
            """{"nodes": [{"serial": "$node", "type": "DISPLAY", "connectedTo": "Kitchen", "ip": "kitchen-node",
                "networks": [{"ssid": "Kitchen", "rssi": -42}, {"ssid": "Garage", "rssi": -70}]}]}"""
        )
        graph.devices.start()
        graph.network.start()
        // Held in Compose state so that assigning a new view model recomposes the content with the
        // new page's state.
        val page = mutableStateOf(WiFiNetworkViewModel(node, "Kitchen", graph.navigation, graph.wiFiDevices))
        compose.setContent { WiFiNetworkContent(page.value.state.collectAsState().value) {} }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("kitchen-node").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("-42 dBm").assertExists()
        compose.onNodeWithText("US").assertExists()

        page.value = WiFiNetworkViewModel(node, "Garage", graph.navigation, graph.wiFiDevices)
        graph.wiFiDevices.updateAvailableWiFiNetworks(node)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("-70 dBm").fetchSemanticsNodes().isNotEmpty() }
        // Garage is not the network the node joined, so its page shows the signal but no IP
        // Address row.
        compose.onNodeWithText("IP Address").assertDoesNotExist()
    }
}
