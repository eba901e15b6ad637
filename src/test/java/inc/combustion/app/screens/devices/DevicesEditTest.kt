/*
 * Checks that reordering linked thermometers on the devices edit screen is saved. Three simulated
 * probes are linked through preferences, and the ScreenGraph's device and network services are
 * started. Once all three report a signal strength, an edit view model is built over the graph,
 * one thermometer is moved and the change is committed. A second edit view model must then read
 * back the new order. The compose content only hosts the graph's navigation, so the commit has a
 * nav host to act on.
 */
package inc.combustion.app.screens.devices

import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbes
import inc.combustion.app.screens.waitUntil
import androidx.compose.ui.test.junit4.createComposeRule
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.ui.composeActivityRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class DevicesEditTest {
    /**
     * Order 0 makes the activity rule wrap the compose rule declared with order 1.
     */
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun movingAThermometerKeepsTheNewOrder() {
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            setIsLinkingActivated(true)
            // Linking must be on and exactly these serials linked before the services start, so
            // the edit list holds these three in this order.
            setLinkedProbes(setOf("10000001", "10000002", "10000003"))
        }
        simulateDevices(simulatedProbes("10000001", "10000002", "10000003"))
        val graph = ScreenGraph()
        graph.devices.start()
        graph.network.start()
        // Seen in range (rssi), so the framework's earlier events have all been taken in.
        waitUntil {
            graph.devices.knownProbesState.value.probes
                .count { graph.devices.probeMetadataStateFlow(it)?.value?.rssi != null } == 3
        }
        val edit = DevicesEditViewModel(graph.devices, graph.userSync, graph.navigation)
        compose.setContent { TestNavHost(graph.navigation) {} }
        compose.waitForIdle()
        assertEquals(listOf("10000001", "10000002", "10000003"), edit.state.value.thermometers.map { it.serialNumber })

        // Moving index 0 to index 2 sends the first serial to the end: 1, 2, 3 becomes 2, 3, 1.
        edit.onMoveThermometer(0, 2)
        edit.onCommitButtonClick()

        // A new view model, not the old one's state, shows the order was committed rather than
        // only held in memory.
        val reopened = DevicesEditViewModel(graph.devices, graph.userSync, graph.navigation)
        assertEquals(listOf("10000002", "10000003", "10000001"), reopened.state.value.thermometers.map { it.serialNumber })
        graph.devices.destroy()
        graph.network.destroy()
    }
}
