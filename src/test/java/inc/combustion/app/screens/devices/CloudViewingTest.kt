package inc.combustion.app.screens.devices

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.createAccount
import inc.combustion.app.main.onboard
import inc.combustion.app.main.startManifestProviders
import inc.combustion.app.screens.simulateDevices
import inc.combustion.cloudapi.CloudApiStandIn
import inc.combustion.framework.service.DeviceManager
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/** Jobs 8 and 29: a linked probe's status goes to the cloud; out of range, its card shows the cloud's, view only. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CloudViewingTest {
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken).also { System.setProperty("combustion.cloudApiBaseUrl", it.baseUrl) }

    init {
        startManifestProviders()
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        FirebaseAuth.getInstance().signOut()
        // Next to the phone for 15 seconds (its signal moving a little), then out of range.
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$SERIAL", "firmware": "v2.1.1", "rssi": -38,
            "rssiSteps": ${List(150) { -38 - it % 2 } + null}, "temperatures": [[60, 61, 62, 63, 64, 65, 66, 67]]}]}""")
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

    @Test
    fun anOutOfRangeProbeShowsItsLastCloudStatusViewOnly() {
        compose.onboard(SERIAL)
        compose.createAccount()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        // Linked and close, the probe posts its status with no prediction set.
        // Waiting for idle lets the main looper run the app's collectors, as it always runs on a device.
        compose.waitUntil(20_000) { compose.waitForIdle(); cloud.probeStatus(uid, SERIAL, "1") != null }
        assertEquals(0f, cloud.probeStatus(uid, SERIAL, "1")!!.getValue("prediction_set_point").jsonPrimitive.float)

        compose.waitUntil(60_000) { compose.onAllNodesWithText("Cloud").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("140°F").assertExists()
        compose.onNodeWithText("Set Prediction").performScrollTo().performClick()
        compose.waitUntil { compose.onAllNodesWithText("MeatNet Cloud is View Only").fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val SERIAL = "10006666"
    }
}
