/*
 * Drives MainActivity through onboarding with two simulated probes and checks the alarm sounds
 * through Robolectric's shadow MediaPlayer. Every player the app creates is recorded in creation
 * order, and lastPlayer reads the shadow state of the newest one. The init block runs before the
 * compose rule launches the activity, so the manifest providers, the devices and the media hooks
 * are all in place before the first screen. The first half checks the overheating sound and its
 * silencing; the second half sets a prediction that is already reached and waits for a second, new
 * player.
 */
package inc.combustion.app.main

import android.app.Notification
import android.app.NotificationManager
import android.media.MediaPlayer
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.waitUntil
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/** Job 32: in the foreground, as the manifest's process lifecycle reports it, the probe's alarms sound. */
@RunWith(RobolectricTestRunner::class)
class AlarmSoundTest {
    /**
     * Creation order matters: the last entry is the sound in question, and the size check at the
     * end counts every player made so far.
     */
    private val players = mutableListOf<MediaPlayer>()

    init {
        // Runs first so that the process lifecycle starts from a fresh state and can report the
        // app as foreground once the activity starts.
        startManifestProviders()
        // One probe overheats; the other, at 30 °C, can take a prediction (an overheated probe can't).
        simulateDevices(
            """{"periodMs": 100, "probes": [{"serial": "10007777", "temperatures": [[30, 32, 34, 36, 38, 40, 42, 310]]},
                {"serial": "10008888", "temperatures": [[30, 32, 34, 36, 38, 40, 42, 60]]}]}"""
        )
        // The host's media: every sound the app opens is playable.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Registered before launch, so the overheating sound's player is captured too.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The JVM is shared across tests, so the service and the simulated-devices property are
     * removed here to keep these probes out of later tests.
     */
    @After
    fun forgetDevices() {
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * An empty list gives null, which never equals a state, so this is false until a player
     * exists.
     */
    private fun lastPlayer(state: ShadowMediaPlayer.State) = players.lastOrNull()?.let { shadowOf(it).state } == state

    @Test
    fun anOverheatingProbeSoundsUntilSilencedAndAReachedPredictionSoundsReady() {
        // Onboarding ends once serial 10008888 is on the home list.
        compose.onboard("10008888")
        waitUntil("the overheating sound") { lastPlayer(ShadowMediaPlayer.State.STARTED) }
        // In the foreground the overheating is sounded, not notified.
        val notifications = shadowOf(compose.activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.none { it.extras.getString(Notification.EXTRA_TITLE) == "WARNING: OVERHEATED!" })
        compose.onNodeWithText("Silence Alarm").performScrollTo().performClick()
        // END is the state a player reaches after release, so this waits until the silenced sound
        // has been torn down.
        waitUntil("the silenced sound") { lastPlayer(ShadowMediaPlayer.State.END) }
        compose.onNodeWithText("Overheating!").assertExists()
        // The alarm is silenced, but the overheating text stays on screen.
        assertTrue(compose.onAllNodesWithText("Silence Alarm").fetchSemanticsNodes().isEmpty())

        // The core (86 °F) is already past a removal temperature of 80 °F.
        compose.onAllNodesWithText("Set Prediction").filter(isEnabled()).onFirst().performScrollTo().performClick()
        // Enters 80 one digit at a time. The last match is tapped because the same digit text can
        // also appear elsewhere on screen.
        listOf("8", "0").forEach { compose.onAllNodesWithText(it).onLast().performScrollTo().performClick() }
        compose.onNodeWithText("Begin Prediction").performScrollTo().performClick()
        // The ended overheating player can't be STARTED, so a second player that is STARTED can
        // only be the ready sound.
        waitUntil("the ready sound") { players.size == 2 && lastPlayer(ShadowMediaPlayer.State.STARTED) }
    }
}
