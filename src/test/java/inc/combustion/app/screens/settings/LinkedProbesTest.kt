/*
 * Seeds two linked serials in preferences and starts simulated probes with those serials. It then
 * checks that unlinking one through the linked-probes view model marks it unlinked and removes it
 * from the stored list. The linked and unlinked view models read the same ScreenGraph device
 * repository, so the second sees the state the first produced.
 */
package inc.combustion.app.screens.settings

import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbes
import inc.combustion.app.screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class LinkedProbesTest {
    @Test
    fun anUnlinkedThermometerIsMarkedUnlinkedAndLeavesTheStoredList() {
        // Stored before ScreenGraph is built, so the devices start with linking on and both
        // serials linked.
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            setIsLinkingActivated(true)
            setLinkedProbes(setOf("10000011", "10000022"))
        }
        simulateDevices(simulatedProbes("10000011", "10000022"))
        val graph = ScreenGraph()
        graph.devices.start()
        graph.network.start()
        // Seen in range (rssi), so the framework's earlier events have all been taken in.
        waitUntil {
            graph.devices.knownProbesState.value.probes
                .count { graph.devices.probeMetadataStateFlow(it)?.value?.rssi != null } == 2
        }
        // Built only after both probes report rssi, so its state already holds both serials.
        val linked = SettingsLinkedProbesViewModel(graph.devices, graph.navigation)
        assertEquals(setOf("10000011", "10000022"), linked.state.value.probes.keys)

        // Clicking a probe opens its dialog; unlinking is then requested for the same serial.
        linked.onProbeClick("10000011")
        assertEquals("10000011", linked.state.value.isDialogOpenFor?.serialNumber)
        linked.onUnlinkProbeClick("10000011")
        // Polls until the probe's metadata reports isLinked as false.
        waitUntil { graph.devices.probeMetadataStateFlow("10000011")?.value?.isLinked == false }

        val unlinked = SettingsUnlinkedProbesViewModel(graph.devices, graph.navigation)
        // Only 10000011 appears, unlinked; 10000022 stays in the stored set, read through a fresh
        // PreferencesRepository.
        val linkedFlags = unlinked.state.value.thermometers.mapValues { it.value.metadata.isLinked }
        assertEquals(mapOf("10000011" to false), linkedFlags)
        assertEquals(setOf("10000022"), PreferencesRepository(graph.app).linkedProbes())
        // Both services are stopped at the end of the test body.
        graph.devices.destroy()
        graph.network.destroy()
    }
}
