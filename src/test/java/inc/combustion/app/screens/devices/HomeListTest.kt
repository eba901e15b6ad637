/*
 * Exercises a found probe's card from the home list under Robolectric and Compose. showCard
 * simulates one probe with eight temperatures, grants Bluetooth and waits until the list reports
 * that serial. It then renders the graph's DeviceCardView for it and waits for the first
 * Fahrenheit reading. The tests check the Fahrenheit readings, the switch to Celsius from the
 * card's menu, renaming with a blank-name fallback, and CSV export through a share intent. All
 * helpers share one ScreenGraph field; @After destroys its services and calls
 * forgetFileProviderRoots.
 */
package inc.combustion.app.screens.devices

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import inc.combustion.app.screens.ScreenGraph
import java.io.File
import inc.combustion.app.screens.forgetFileProviderRoots
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbe
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.app.screens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class HomeListTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own graph.
     */
    private val graph = ScreenGraph()
    private val serial = "10001234"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
        forgetFileProviderRoots()
    }

    /**
     * Each call builds a separate list view model over the same graph services.
     */
    private fun homeList() = DevicesListViewModel(
        graph.navigation, graph.devices, graph.permissions, graph.network, graph.preferences, graph.auth, graph.userSync
    )

    /** The home list with a found probe at 30/42/60 °C, and its card on screen. */
    private fun showCard(): DeviceCardViewModel {
        // The eight values feed T1 to T8. At 30 °C and 60 °C the card shows 86 °F and 140 °F; 42
        // °C is 107.6 °F and is expected as 107°F.
        simulateDevices(simulatedProbe(serial, listOf(30, 32, 34, 36, 38, 40, 42, 60)))
        graph.permissions.bluetooth.has = { true }
        val list = homeList()
        // The card is taken from the graph only after the list reports exactly this serial.
        waitUntil { (list.stateFlow.value as? DevicesListState.ThermometersFound)?.probes == listOf(serial) }
        val card = graph.deviceCard(serial)
        compose.setContent { DeviceCardView(card, onEvent = {}) }
        // Returns only once a reading has reached the card, with a 10 s limit.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("86°F").fetchSemanticsNodes().isNotEmpty() }
        return card
    }

    @Test
    fun searchingTurnsIntoTheFoundThermometerWithItsTemperatures() {
        // Denying Bluetooth first makes the list start in ListeningForThermometers; showCard then
        // grants it and builds a second view model.
        graph.permissions.bluetooth.has = { false }
        val searching = homeList()
        waitUntil { searching.stateFlow.value is DevicesListState.ListeningForThermometers }

        showCard()

        compose.onNodeWithText(serial).assertIsDisplayed()
        compose.onNodeWithText("86°F").assertIsDisplayed()
        compose.onNodeWithText("107°F").assertIsDisplayed()
        compose.onNodeWithText("140°F").assertIsDisplayed()
    }

    @Test
    fun switchingToCelsiusChangesTheNumbersShown() {
        val card = showCard()

        // Opens the card's menu through its view model rather than by a click.
        card.displayDropdownMenu()
        compose.onNodeWithText("Show °C").performClick()

        compose.onNodeWithText("30°C").assertIsDisplayed()
        compose.onNodeWithText("60°C").assertIsDisplayed()
        // No node still shows 86°F, so the reading that used it switched unit too.
        assertTrue(compose.onAllNodesWithText("86°F").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aNewNameIsKeptAndAnEmptyNameFallsBackToTheSerial() {
        showCard()

        // The name field starts out showing the serial; the IME action commits the typed name,
        // which is then read from the graph's card.
        compose.onNodeWithText(serial).performTextReplacement("Brisket")
        compose.onNodeWithText("Brisket").performImeAction()
        assertEquals("Brisket", graph.deviceCard(serial).name)

        // The empty field is then found by its empty text, and committing it stores the serial as
        // the name.
        compose.onNodeWithText("Brisket").performTextReplacement("")
        compose.onNodeWithText("").performImeAction()
        assertEquals(serial, graph.deviceCard(serial).name)
    }

    @Test
    fun exportingASessionSharesACsvOfTheLogPoints() {
        val card = showCard()
        // Export needs log points, so the wait lasts until the probe has session info and the log
        // data sync holds a non-empty log for that session.
        waitUntil {
            graph.devices.getProbeState(serial)?.sessionInfo?.let {
                !graph.logDataSync.sessionLogs(serial, it.sessionID).isNullOrEmpty()
            } == true
        }

        card.displayDropdownMenu()
        compose.onNodeWithText("Export CSV").performClick()

        lateinit var share: Intent
        // Robolectric records started activities on the application's shadow; nextStartedActivity
        // takes the next one, and it is kept in share once it is non-null.
        waitUntil { shadowOf(graph.app).nextStartedActivity?.also { share = it } != null }
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is looked up in filesDir/csv under the last segment of the shared URI.
        val csv = File(File(graph.app.filesDir, "csv"), uri.lastPathSegment!!).readLines()
        assertTrue(csv.contains("Probe S/N: $serial"))
        // A header row listing the eight temperature columns, with more columns after T8.
        assertTrue(csv.any { it.startsWith("Timestamp,SessionID,SequenceNumber,T1,T2,T3,T4,T5,T6,T7,T8,") })
        // Log points carry T1..T8 as the probe reported them.
        assertTrue(csv.any { it.contains(",30.00,32.00,34.00,36.00,38.00,40.00,42.00,60.00,") })
    }
}
