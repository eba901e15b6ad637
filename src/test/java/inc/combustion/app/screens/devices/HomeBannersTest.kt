/*
 * Drives the home list's proximity banner with one linked, simulated probe whose signal strength
 * steps between far and close every 100 ms. The test waits for the Proximity notification and
 * dismisses it. It then waits for the probe to go away and come back, and checks that the banner
 * is still hidden. The graph is created inside the test, and @After destroys its device and
 * network services and clears the combustion.simulatedDevices system property.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.main.CombustionApp
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.devices.DevicesListState.ThermometersFound.NotificationData
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.waitUntil
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 4, the banners: a linked probe close by gets its banner on the home list until it is dismissed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class HomeBannersTest {
    private lateinit var graph: ScreenGraph
    private val serial = "10000404"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
        System.clearProperty("combustion.simulatedDevices")
    }

    @Test
    fun aLinkedProbeCloseByHasABannerThatStaysDismissed() {
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            setIsLinkingActivated(true)
            setLinkedProbes(setOf(serial))
        }
        // Far at first, then held close (3 s), taken away (1 s) and brought back.
        val steps = List(30) { -80 } + List(30) { -45 } + List(10) { -80 } + -45
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$serial", "rssi": -80, "rssiSteps": $steps,
            "temperatures": [[20, 20, 20, 20, 20, 20, 20, 20]]}]}""")
        graph = ScreenGraph()
        // Bluetooth is reported as granted before the list view model is built over the graph.
        graph.permissions.bluetooth.has = { true }
        val list = DevicesListViewModel(
            graph.navigation, graph.devices, graph.permissions, graph.network, graph.preferences, graph.auth, graph.userSync
        )
        // Returns null while the state is anything but ThermometersFound, so the waits below keep
        // polling until the list has found the probe.
        fun banners() = (list.stateFlow.value as? DevicesListState.ThermometersFound)?.notifications
        // The expected banner carries the serial in both of its first two fields and the Proximity
        // type; equality with the list's notifications decides the wait.
        val closeBy = NotificationData(serial, serial, NotificationData.Type.Proximity)
        waitUntil { banners() == listOf(closeBy) }

        // The assertion right after expects the dismissal to empty the list at once, without
        // waiting.
        list.onDismissNotificationClick(closeBy)
        assertEquals(emptyList<NotificationData>(), banners())
        // Away and close by again within 30 s of the dismissal: the banner stays hidden.
        fun rssi() = graph.devices.probeMetadataStateFlow(serial)?.value?.rssi
        // Waiting first for -80 and then for -45 makes sure the away-and-back happens after the
        // dismissal, not before it; rssi is compared as a Double.
        waitUntil { rssi() == -80.0 }
        waitUntil { rssi() == -45.0 }
        // Runs the main looper's queued work, so a banner posted because the probe came back would
        // be visible to the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<NotificationData>(), banners())
    }
}
