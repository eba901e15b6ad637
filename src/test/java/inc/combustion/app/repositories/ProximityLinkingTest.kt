package inc.combustion.app.repositories

import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.createAccount
import inc.combustion.app.main.onboard
import inc.combustion.app.screens.simulateDevices
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/** Jobs 5 and 33: once an account is created linking is on; a probe brought close is linked and its card comes back, a far one is not. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ProximityLinkingTest {
    init {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        FirebaseAuth.getInstance().signOut()
        // The near probe is held next to the phone for one second in every three, the far one stays away.
        val row = "[[20, 20, 20, 20, 20, 20, 20, 20]]"
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$NEAR", "rssi": -80, "rssiSteps": ${List(600) { if (it % 30 < 20) -80 else -38 }},
            "temperatures": $row}, {"serial": "$FAR", "rssi": -80, "temperatures": $row}]}""")
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        DeviceManager.stopCombustionService()
        FirebaseAuth.getInstance().signOut()
        System.clearProperty("combustion.simulatedDevices")
    }

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aProbeBroughtCloseAfterTheAccountIsCreatedIsLinked() {
        compose.onboard(FAR)
        compose.createAccount()
        // Linking is on: the far probe's card goes for good, the near one's comes back once it is close.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(FAR).fetchSemanticsNodes().isEmpty() }
        waitFor(NEAR)
        compose.onNodeWithText(FAR).assertDoesNotExist()

        // Leaving the app keeps when the linked probe was last seen (unknown reads as six minutes ago).
        compose.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        val lastSeen = PreferencesRepository(ApplicationProvider.getApplicationContext()).getLastSeenTimestampFor(NEAR)
        assertTrue(lastSeen > System.currentTimeMillis() - 60_000)
    }

    private companion object {
        const val NEAR = "10003301"
        const val FAR = "10003302"
    }
}
