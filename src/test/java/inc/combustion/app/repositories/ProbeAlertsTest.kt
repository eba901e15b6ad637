package inc.combustion.app.repositories

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.media.MediaPlayer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import inc.combustion.app.AppGraph
import inc.combustion.app.managers.SoundManager
import inc.combustion.app.probeJson
import inc.combustion.app.startSimulatedDevices
import inc.combustion.app.waitUntil
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
    private lateinit var graph: AppGraph

    @After
    fun stop() {
        graph.devicesRepository.destroy()
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    private fun foreground(on: Boolean) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState =
            if (on) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
    }

    private fun titles() = shadowOf(graph.context.getSystemService(NotificationManager::class.java))
        .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    private fun sound(): Pair<Any?, MediaPlayer?> = SoundManager::class.java.let { c ->
        c.getDeclaredField("currentAlert").apply { isAccessible = true }.get(graph.soundManager) to
            c.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(graph.soundManager) as MediaPlayer?
    }

    private fun playing(alert: SoundManager.AlertType) = sound().let { (current, player) ->
        current == alert && player != null && shadowOf(player).state == ShadowMediaPlayer.State.STARTED
    }

    @Test
    fun discoveredProbeNotifiesInBackgroundAndSoundsInForeground() {
        val normal = "[50, 52, 54, 56, 58, 60, 62, 80]"
        val rows = List(50) { normal } + "[50, 52, 54, 56, 58, 60, 62, 310]"
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        graph = AppGraph()
        graph.permissions.notifications.has = { true } // as MainActivity answers once the user granted it
        foreground(false)

        startSimulatedDevices(graph.context, probeJson(serial, rows))
        graph.devicesRepository.start()
        waitUntil("the probe's temperatures in the repository") {
            graph.devicesRepository.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius == 50.0
        }

        // In the background a completed prediction is notified; the sound waits for the foreground.
        graph.devicesRepository.setRemovalPrediction(serial, 45.0) {}
        waitUntil("the ready notification") { "Ready!" in titles() }
        assertNull(sound().second)
        foreground(true)
        graph.soundManager.resume()
        waitUntil("the cook-ready sound") { playing(SoundManager.AlertType.CookReady) }

        // Overheating in the foreground takes over the sound and posts no notification.
        waitUntil("the overheating sound") { playing(SoundManager.AlertType.Overheating) }
        assertEquals(listOf("Ready!"), titles())
    }
}
