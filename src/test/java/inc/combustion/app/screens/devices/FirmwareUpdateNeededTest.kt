package inc.combustion.app.screens.devices

import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.devices.DevicesListState.FirmwareUpdateState
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 34: a probe on old firmware puts the update notice on the home list; one on the newest firmware doesn't. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class FirmwareUpdateNeededTest {
    private val serial = "10003434"

    /** The home list's firmware state once the probe has reported a few status updates. */
    private fun firmwareStateWith(firmware: String): FirmwareUpdateState {
        simulateDevices("""{"periodMs": 100, "probes": [{"serial": "$serial", "firmware": "$firmware",
            "temperatures": [[20, 20, 20, 20, 20, 20, 20, 20]]}]}""")
        val graph = ScreenGraph()
        graph.permissions.bluetooth.has = { true }
        try {
            val list = DevicesListViewModel(graph.navigation, graph.devices, graph.permissions, graph.network,
                graph.preferences, graph.auth, graph.userSync)
            waitUntil { (graph.devices.getProbeState(serial)?.maxSequence ?: 0u) >= 5u && list.stateFlow.value is DevicesListState.ThermometersFound }
            return (list.stateFlow.value as DevicesListState.ThermometersFound).firmwareUpdateState
        } finally {
            graph.devices.destroy()
            graph.network.destroy()
        }
    }

    @Test
    fun oldFirmwareAsksForAnUpdateAndTheNewestDoesNot() {
        val old = firmwareStateWith("v1.6.1") as FirmwareUpdateState.Available
        assertEquals("Critical Firmware Update", old.text)
        assertEquals(FirmwareUpdateState.NotAvailable, firmwareStateWith("v2.1.1"))
    }
}
