/*
 * Drives the app from sign-up to joining a node to a network. It creates an email account, opens a
 * simulated node from the settings' WiFi device list and picks one of the node's two scanned
 * networks. It checks that a seven-character password is refused, and that an eight-character one
 * connects the node and makes the signed-in user its owner in the cloud. The server, the simulated
 * devices and the tall screen qualifier are set up before the activity rule runs. stop undoes them
 * so no property, sign-in or service leaks into the next test.
 */
package inc.combustion.app.screens.wifi

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.onboard
import inc.combustion.app.screens.simulateDevices
import inc.combustion.cloudapi.CloudApiStandIn
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/** Jobs 21, 22 and 35: from the start, a new user's node lists the networks it scans and joins one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class JoinWiFiTest {
    /**
     * The server resolves callers through FirebaseAuth.uidForIdToken, which maps an id token
     * issued in this process back to its uid.
     */
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken).also { System.setProperty("combustion.cloudApiBaseUrl", it.baseUrl) }
    private val node = "NODE000001"

    init {
        // Robolectric's credential service never answers; without it androidx.credentials uses the manifest's provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // The node has no connectedTo entry, so it starts Unconfigured. It scans a WPA2 network at
        // -42 dBm and an open one, and "garage-node" is the address its page shows after the join.
        simulateDevices(
            """{"nodes": [{"serial": "$node", "type": "DISPLAY", "ip": "garage-node", "networks": [
                {"ssid": "Garage", "rssi": -42, "wpa2": true}, {"ssid": "Cafe", "rssi": -60, "open": true}]}]}"""
        )
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        DeviceManager.stopCombustionService()
        FirebaseAuth.getInstance().signOut()
        cloud.close()
        System.clearProperty("combustion.cloudApiBaseUrl")
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * waitUntil fails the test once 20 seconds pass without the text appearing.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitFor(text)
        compose.onAllNodesWithText(text).onLast().performClick()
        compose.waitForIdle()
    }

    /**
     * Fields are matched by position among nodes that accept text, so the sign-up form's email,
     * password and confirmation take the three values in that order.
     */
    private fun fill(vararg texts: String) = texts.forEachIndexed { i, text ->
        compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(text)
    }

    @Test
    fun theScannedNetworksAreListedAndTheNodeJoinsOneOnceThePasswordIsLongEnough() {
        compose.onboard("Create Account")
        click("Create Account")
        click("Continue with Email")
        // nanoTime keeps the address unique, since the sign-in service keeps accounts in a
        // process-wide map and refuses an email already in use.
        fill("node${System.nanoTime()}@example.com", "secret1", "secret1")
        click("Next")
        click("Finish")
        // The stand-in counts the verification mail as clicked; the home list's reminder goes once the app sees it.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("You're Almost There!", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithContentDescription("Settings").performClick()
        click("WiFi Devices")
        waitFor("Unconfigured")
        click(node)
        click("Join Network")
        waitFor("Garage")
        waitFor("Cafe")

        click("Garage")
        fill("1234567")
        click("Join")
        compose.onNodeWithText("Passwords must be at least 8 characters").assertExists()
        fill("12345678")
        click("Join")
        waitFor("Connected")
        // Being connected is not enough: the cloud must record the signed-in user's uid as the
        // node's owner.
        assertEquals(FirebaseAuth.getInstance().currentUser?.uid, cloud.thingOwner(node))
        click("Garage")
        waitFor("garage-node")
        compose.onNodeWithText("-42 dBm").assertExists()
    }
}
