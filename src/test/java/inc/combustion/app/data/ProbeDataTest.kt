/*
 * Runs the framework against one simulated probe described by a JSON file and checks what the
 * app's ProbeData wrapper makes of its states. Setup writes the file, points the
 * combustion.simulatedDevices property at it, then initializes, starts and binds the service, and
 * teardown stops it again. The test waits for the probe's discovery and wraps its idle state. It
 * then requests a removal prediction and waits until the probe reports PREDICTING.
 */
package inc.combustion.app.data

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.ProbeDiscoveredEvent
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeDataTest {
    @get:Rule
    val folder = TemporaryFolder()

    // The core (T1) warms by one degree per sample; the ambient sensor sits at 150.
    private val rows = (0 until 50).map { i -> listOf(20.0 + i, 30.0, 40.0, 50.0, 60.0, 70.0, 80.0, 150.0) }

    @Before
    fun startFramework() {
        val file = folder.newFile("devices.json")
        file.writeText("""{"periodMs": 200, "probes": [{"serial": "10001234", "temperatures": $rows}]}""")
        System.setProperty("combustion.simulatedDevices", file.path)
        DeviceManager.initialize(ApplicationProvider.getApplicationContext(), DeviceManager.Settings())
        DeviceManager.startCombustionService(null, Activity::class.java)
        DeviceManager.bindCombustionService()
    }

    @After
    fun stopFramework() {
        DeviceManager.stopCombustionService()
        // System properties live for the whole JVM; clearing this one keeps later tests from
        // reading this file.
        System.clearProperty("combustion.simulatedDevices")
    }

    @Test
    fun simulatedProbeIsDiscoveredWithItsTemperaturesAndCooksToARemovalPrediction() = runBlocking {
        val event = withTimeout(5_000) {
            DeviceManager.instance.discoveredProbesFlow.first { it is ProbeDiscoveredEvent.ProbeDiscovered }
        } as ProbeDiscoveredEvent.ProbeDiscovered
        assertEquals("10001234", event.serialNumber)

        val flow = DeviceManager.instance.probeFlow(event.serialNumber)!!
        val idle = ProbeData(event.serialNumber, probeState = flow.value, timestamp = Timestamp())
        // The flow may hold any sample by now, so the reading only has to equal one whole row, not
        // a given index.
        assertTrue(idle.probeState.temperaturesCelsius!!.values in rows)
        assertEquals(DataSource.Bluetooth, idle.dataSource)
        assertFalse(idle.isCooking())

        val accepted = CompletableDeferred<Boolean>()
        // The callback's result is passed through a deferred so the coroutine can suspend until
        // the framework answers.
        DeviceManager.instance.setRemovalPrediction(event.serialNumber, 60.0) { accepted.complete(it) }
        assertTrue(accepted.await())

        val predicting = withTimeout(5_000) { flow.first { it.predictionState == ProbePredictionState.PREDICTING } }
        val cooking = ProbeData(event.serialNumber, probeState = predicting, timestamp = Timestamp())
        assertTrue(cooking.isCooking())
        assertEquals(ProbePredictionMode.TIME_TO_REMOVAL, predicting.predictionMode)
        assertEquals(60.0, predicting.setPointTemperatureCelsius!!, 0.0)
        assertNotNull(predicting.predictionSeconds)
    }
}
