/*
 * Drives the set-prediction screen against simulated probes through a ScreenGraph, pressing its
 * on-screen keypad and reading the probe's prediction state back from the device repository. Each
 * test starts the simulated devices and network and waits for a core temperature. It then builds a
 * SetPredictionViewModel and hosts its view in TestNavHost; After destroys both services. The
 * first test checks that an out-of-range entry is refused and that 55 °C starts a removal
 * prediction. The second updates an active prediction and stops it from the top bar.
 */
package inc.combustion.app.screens.prediction

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.navigation.NavHostController
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.SCREEN_ROUTE
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbe
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.app.screens.waitUntil
import inc.combustion.framework.service.ProbePredictionMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class SetPredictionTest {
    /**
     * Order 0 makes the activity rule wrap the compose rule, so its setup runs first.
     */
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val graph = ScreenGraph()
    private val serial = "10005555"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
    }

    /**
     * "delete" is matched by content description. Any other key is matched by text, taking the
     * last of the matching nodes and scrolling it into view before the click.
     */
    private fun press(vararg keys: String) = keys.forEach {
        if (it == "delete") compose.onNodeWithContentDescription("delete").performScrollTo().performClick()
        else compose.onAllNodesWithText(it).onLast().performScrollTo().performClick()
    }

    @Test
    fun aRemovalTemperatureOf55IsSetFromTheKeypadAndOneAbove100IsRefused() {
        simulateDevices(simulatedProbe(serial, listOf(20, 21, 22, 23, 24, 25, 26, 27)))
        graph.devices.start()
        graph.network.start()
        // Waits for a first core reading, so the probe is known to the repository before its units
        // are changed.
        waitUntil { graph.devices.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius != null }
        // Toggles the probe's units and waits for Celsius, so the keypad entries are read in °C
        // and the 0 to 100 range applies.
        graph.devices.toggleTemperatureSetting(serial)
        waitUntil { graph.probeSync.getTemperatureUnitsFor(serial) == TemperatureUnits.CELSIUS }
        val prediction = SetPredictionViewModel(serial, graph.navigation, graph.devices)
        compose.setContent { TestNavHost(graph.navigation) { SetPredictionView(prediction) } }

        // 101 is one above the 100 °C limit, so Begin Prediction shows the range message and the
        // mode stays NONE.
        press("1", "0", "1")
        compose.onNodeWithText("Begin Prediction").performScrollTo().performClick()
        compose.onNodeWithText("Enter a temperature between 0°C and 100°C").assertExists()
        assertEquals(ProbePredictionMode.NONE, graph.devices.probeDataStateFlow(serial)!!.value.probeState.predictionMode)

        // Three deletes clear "101" before 55 is typed.
        press("delete", "delete", "delete", "5", "5")
        compose.onNodeWithText("Begin Prediction").performScrollTo().performClick()
        waitUntil { graph.devices.probeDataStateFlow(serial)!!.value.probeState.predictionMode == ProbePredictionMode.TIME_TO_REMOVAL }
        val probe = graph.devices.probeDataStateFlow(serial)!!.value.probeState
        assertEquals(55.0, probe.setPointTemperatureCelsius!!, 0.01)
        assertEquals(ProbePredictionMode.TIME_TO_REMOVAL, probe.predictionMode)
    }

    @Test
    fun anActivePredictionIsUpdatedOnlyOnceItsSetPointChangesAndIsStoppedFromTheTopBar() {
        simulateDevices(simulatedProbe(serial, listOf(20, 21, 22, 23, 24, 25, 26, 27)))
        graph.devices.start()
        graph.network.start()
        val probe = { graph.devices.probeDataStateFlow(serial)?.value?.probeState }
        waitUntil { probe()?.coreTemperatureCelsius != null }
        // Starts the prediction through the repository, so the screen opens on an active one; the
        // empty lambda ignores completion.
        graph.devices.setRemovalPrediction(serial, 55.0) {}
        waitUntil { probe()!!.predictionMode == ProbePredictionMode.TIME_TO_REMOVAL }
        var prediction = SetPredictionViewModel(serial, graph.navigation, graph.devices)
        lateinit var controller: NavHostController
        compose.setContent { TestNavHost(graph.navigation, { controller = it }) { SetPredictionView(prediction) } }

        // The keypad still matches the active set point, so the update button starts disabled.
        compose.onNodeWithText("Update Prediction").performScrollTo().assertIsNotEnabled()
        // With the units left unchanged here, 140 reaches the probe as a 60 °C set point, the
        // Celsius value of 140 °F.
        press("1", "4", "0")
        compose.onNodeWithText("Update Prediction").performScrollTo().assertIsEnabled().performClick()
        waitUntil { probe()!!.setPointTemperatureCelsius == 60.0 }
        // After the update, the screen has navigated away to the home screen.
        compose.onNodeWithText("Home").assertExists()

        // Opened again, as the card does, the screen offers Stop in its top bar.
        prediction = SetPredictionViewModel(serial, graph.navigation, graph.devices)
        // Navigation is run on the UI thread, where NavHostController calls belong.
        compose.runOnUiThread { controller.navigate(SCREEN_ROUTE) }
        compose.onNodeWithText("Stop").performClick()
        waitUntil { probe()!!.predictionMode == ProbePredictionMode.NONE }
    }
}
