/*
 * Runs MainActivity with one simulated probe on firmware v2.1.1 and follows the card's Add button
 * into SafeCook. There Poultry with the Ground, Chopped, or Stuffed form is applied and confirmed.
 * The card must then show the SafeCook status and product label and no longer offer Add. As in the
 * firmware test, the simulation is set in init before the activity rule, and @After stops the
 * combustion service and clears the combustion.simulatedDevices property.
 */
package inc.combustion.app.screens.foodsafe

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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

/** Job 17: the card's "Add" opens SafeCook on the probe's own configuration; the product applied is what the card then shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class FoodSafeTest {
    /**
     * Runs before the compose rule below is created, so the activity starts with this simulation
     * in place.
     */
    init {
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$SERIAL", "firmware": "v2.1.1",
            "temperatures": [[20, 21, 22, 23, 24, 25, 26, 27]]}]}""")
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() {
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * Waits up to 10 s for at least one node with the text; substring also matches text that only
     * contains it.
     */
    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun safeCookIsTurnedOnFromTheCardsAdd() {
        compose.onboard(SERIAL)
        compose.onNodeWithText("Add").performScrollTo().performClick()
        // The escape is the trademark sign that follows the SafeCook name.
        waitFor("SafeCook\u2122")
        compose.onNodeWithText("SafeCook\u2122").performClick()
        // Picking the product and then its form needs scrolling, so performScrollTo brings each
        // row into view before the click.
        compose.onNodeWithText("Poultry").performScrollTo().performClick()
        compose.onNodeWithText("Form").performScrollTo().performClick()
        compose.onNodeWithText("Ground, Chopped, or Stuffed").performClick()
        compose.onNodeWithText("Apply").performClick()
        // OK confirms the applied configuration, after which the screen closes.
        compose.onNodeWithText("OK").performClick()
        // Applied, the screen closes and the card follows the probe's SafeCook status.
        waitFor("SafeCook starts at", substring = true)
        // The card joins the product and the form with a hyphen.
        compose.onNodeWithText("Poultry-Ground, Chopped, or Stuffed").assertExists()
        // With a product applied, the card no longer offers to add one.
        compose.onNodeWithText("Add").assertDoesNotExist()
    }

    private companion object {
        const val SERIAL = "10007777"
    }
}
