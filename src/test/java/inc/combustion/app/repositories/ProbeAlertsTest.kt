/*
 * Feeds a simulated probe through the device framework into DevicesRepository and checks the
 * alerts raised while no activity is started. The probe reports 50 rows with its last sensor at
 * 80, then one row at 310. Once the core reads 50 °C, a removal prediction of 45 °C is set. The
 * test then waits for the Ready! and overheating notifications and checks that no MediaPlayer was
 * created. @After destroys the repository, stops the service and clears the simulated-devices
 * property.
 */
package inc.combustion.app.repositories

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.media.MediaPlayer
import inc.combustion.app.AppGraph
import inc.combustion.app.main.startManifestProviders
import inc.combustion.app.probeJson
import inc.combustion.app.startSimulatedDevices
import inc.combustion.app.waitUntil
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** Jobs 31, 32 and 33: a simulated probe found by the framework reaches the repository, which alerts on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeAlertsTest {
    private val serial = "10004242"
    /**
     * lateinit because the graph must be built after startManifestProviders; stop() relies on the
     * test having reached that point.
     */
    private lateinit var graph: AppGraph

    @After
    fun stop() {
        graph.devicesRepository.destroy()
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * Reads the title of every notification posted so far from the NotificationManager shadow; a
     * notification without a title gives null.
     */
    private fun titles() = shadowOf(graph.context.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    @Test
    fun discoveredProbeNotifiesInTheBackgroundWithoutSound() {
        val normal = "[50, 52, 54, 56, 58, 60, 62, 80]"
        // 51 rows in all: the last sensor stays at 80 for the first 50, then the final row jumps
        // it to 310, the reading the overheating notification waits on.
        val rows = List(50) { normal } + "[50, 52, 54, 56, 58, 60, 62, 310]"
        val players = mutableListOf<MediaPlayer>()
        // Registered before the graph exists, so every player the app creates afterwards is
        // captured.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        startManifestProviders()
        graph = AppGraph()
        graph.permissions.notifications.has = { true } // as MainActivity answers once the user granted it

        startSimulatedDevices(graph.context, probeJson(serial, rows))
        graph.devicesRepository.start()
        waitUntil("the probe's temperatures in the repository") {
            // The first row's core is 50 °C, so reaching it means the repository holds live data
            // before the prediction is set.
            graph.devicesRepository.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius == 50.0
        }

        // With no activity started the app is in the background: alerts are notified, no sound plays.
        graph.devicesRepository.setRemovalPrediction(serial, 45.0) {}
        waitUntil("the ready notification") { "Ready!" in titles() }
        waitUntil("the overheating notification") { "WARNING: OVERHEATED!" in titles() }
        assertTrue(players.isEmpty())
    }
}
