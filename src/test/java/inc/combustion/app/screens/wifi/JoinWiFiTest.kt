package inc.combustion.app.screens.wifi

import androidx.compose.ui.test.junit4.createComposeRule
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.data.AuthResult
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.app.screens.waitUntil
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.cloudapi.CloudApiStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class JoinWiFiTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken).also { System.setProperty("combustion.cloudApiBaseUrl", it.baseUrl) }
    private val graph = ScreenGraph()
    private val node = "NODE000001"

    @After
    fun stop() {
        runBlocking { graph.auth.signOut() }
        waitUntil { !graph.auth.isUserSignedIn() }
        graph.devices.destroy()
        graph.network.destroy()
        cloud.close()
        System.clearProperty("combustion.cloudApiBaseUrl")
    }

    @Test
    fun aNodeJoinsTheNetworkOnceThePasswordIsLongEnough() {
        simulateDevices(
            """{"nodes": [{"serial": "$node", "type": "DISPLAY",
                "networks": [{"ssid": "Kitchen", "rssi": -42, "wpa2": true, "wpa3": false, "open": false}]}]}"""
        )
        assertEquals(AuthResult.Success, runBlocking { graph.auth.createAccount("node@example.com", "secret1") })
        waitUntil { graph.auth.getVerifiedEmailUid() != null }
        graph.devices.start()
        graph.network.start()
        val wiFiDevices = graph.wiFiDevices
        waitUntil { wiFiDevices.wiFiDevicesState.value.deviceMap.containsKey(node) }
        compose.setContent { TestNavHost(graph.navigation) {} }
        val join = JoinWiFiViewModel(node, true, false, graph.navigation, wiFiDevices)

        join.onNetworkListViewResumed()
        waitUntil { join.state.value.availableNetworks.containsKey("Kitchen") }
        join.onNetworkClick(join.state.value.availableNetworks.getValue("Kitchen"))
        join.onPasswordChange("1234567")
        join.onJoinClick()
        assertEquals("Passwords must be at least 8 characters", join.state.value.passwordErrorMessage)

        join.onPasswordChange("12345678")
        join.onJoinClick()
        assertNull(join.state.value.selectedNetwork)
        waitUntil(20_000) {
            val status = wiFiDevices.wiFiDevicesState.value.deviceMap[node]?.wiFiNetworkingStatus
            status is WiFiNetworkingStatus.Connected && status.wiFiNetwork.ssid == "Kitchen"
        }
        join.onNetworkListViewPaused()
    }
}
