package inc.combustion.app.repositories

import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.waitUntil
import inc.combustion.framework.service.DeviceConnectionState
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 33: with linking on, a probe seen close by is linked on its own, one far away is not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class ProximityLinkingTest {
    private lateinit var graph: ScreenGraph

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
        System.clearProperty("combustion.simulatedDevices")
    }

    @Test
    fun aProbeCloseByIsLinkedAndItsLastSeenKept() {
        PreferencesRepository(ApplicationProvider.getApplicationContext()).setIsLinkingActivated(true)
        val row = "[[20, 20, 20, 20, 20, 20, 20, 20]]"
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "10003301", "rssi": -45, "temperatures": $row},
            {"serial": "10003302", "rssi": -80, "temperatures": $row}]}""")
        graph = ScreenGraph()
        val devices = graph.devices
        devices.start()
        graph.network.start()

        val both = listOf("10003301", "10003302")
        waitUntil { both.all { devices.probeMetadataStateFlow(it)?.value?.rssi != null } }
        assertEquals(listOf("10003301"), devices.linkedProbes)
        assertEquals(setOf("10003301"), graph.preferences.linkedProbes())
        // The allowlist lets the linked probe connect and keeps the far one out.
        waitUntil { DeviceManager.instance.probeFlow("10003301")?.value?.connectionState == DeviceConnectionState.CONNECTED }
        assertNotEquals(DeviceConnectionState.CONNECTED, DeviceManager.instance.probeFlow("10003302")?.value?.connectionState)

        val lastSeen = devices.probeMetadataStateFlow("10003301")!!.value.lastSeen!!.timestamp
        devices.destroy()
        assertEquals(lastSeen, graph.preferences.getLastSeenTimestampFor("10003301"))
    }
}
