package inc.combustion.app.screens.dfu

import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.repositories.DfuRepository
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbe
import inc.combustion.app.screens.waitUntil
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.dfu.DfuState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class DfuTest {
    private val graph = ScreenGraph()
    private val serial = "10008888"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
    }

    @Test
    fun aFirmwareUpdateRunsToDoneOnASimulatedProbe() {
        simulateDevices(simulatedProbe(serial, listOf(20, 21, 22, 23, 24, 25, 26, 27)))
        val dfu = graph.dfu
        graph.devices.start()
        graph.network.start()
        waitUntil { graph.devices.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius != null }

        val screen = DfuViewModel(graph.navigation, dfu, graph.network, graph.network)
        waitUntil { screen.state.value.dfuDevices.contains(serial) }
        val card = DfuCardViewModel(serial, screen::setDialogConfiguration, dfu, graph.probeSync)
        val latest = dfu.repositoryState.value.currentFirmwareVersions[CombustionProductType.PROBE]!!
        assertTrue(DfuRepository.deviceNeedsUpdate(CombustionProductType.PROBE, dfu.deviceStateFlow(serial)!!.value.device.fwVersion!!))

        card.onPerformDfuClick()
        val recharge = screen.state.value.dialogConfiguration!!
        assertEquals("Please recharge your thermometer fully before applying a firmware update.", recharge.message)
        recharge.onConfirmRequest!!.onClick()

        waitUntil { (dfu.deviceStateFlow(serial)!!.value as? DfuState.Idle)?.message == "Complete" }
        assertEquals(latest, dfu.deviceStateFlow(serial)!!.value.device.fwVersion)
        assertFalse(DfuRepository.deviceNeedsUpdate(CombustionProductType.PROBE, dfu.deviceStateFlow(serial)!!.value.device.fwVersion!!))
    }
}
