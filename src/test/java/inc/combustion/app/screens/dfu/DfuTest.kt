/*
 * Runs MainActivity end to end with a simulated probe on firmware v1.6.1 and a node on v1.6.5. The
 * probe is onboarded and the Critical Firmware Update row is followed to a screen with one Update
 * Firmware button per device. The probe's update needs a Continue first; then both devices reach
 * Up-to-date. Going back to the home list must leave no critical-update row. The simulation is set
 * in init before the activity rule starts, and after each test the service is stopped and the
 * property cleared.
 */
package inc.combustion.app.screens.dfu

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.onboard
import inc.combustion.app.screens.simulateDevices
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 18 and 34: old firmware puts the critical-update row on the home list; once the probe and the display are updated it's gone. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class DfuTest {
    /**
     * Init blocks and property initializers run in declaration order, so the simulation is set
     * before the compose rule below is created.
     */
    init {
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$SERIAL", "firmware": "v1.6.1",
            "temperatures": [[20, 20, 20, 20, 20, 20, 20, 20]]}], "nodes": [{"serial": "NODE008888", "firmware": "v1.6.5"}]}""")
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * Waits up to 10 s for exactly count matching nodes; a count of 0 waits for the text to
     * disappear.
     */
    private fun waitFor(text: String, count: Int = 1) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().size == count }

    @Test
    fun updatedDevicesTakeTheCriticalUpdateRowAway() {
        compose.onboard(SERIAL)
        waitFor("Critical Firmware Update")
        compose.onNodeWithText("Critical Firmware Update").performScrollTo().performClick()
        // Two buttons, one on the probe's card and one on the display's.
        waitFor("Update Firmware", 2)
        // The probe's card comes first and asks to recharge it; the display's starts at once.
        compose.onAllNodesWithText("Update Firmware").onFirst().performClick()
        compose.onNodeWithText("Continue").performClick()
        // With the probe's update under way only the display's button is left.
        waitFor("Update Firmware")
        compose.onNodeWithText("Update Firmware").performClick()
        // Both cards must end up showing Up-to-date.
        waitFor("Up-to-date", 2)

        // Back returns to the home list, recognised by its Settings button.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertExists()
        waitFor("Critical Firmware Update", 0)
    }

    private companion object {
        const val SERIAL = "10008888"
    }
}
