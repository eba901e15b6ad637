/*
 * Tests DeviceCardViewModel and DeviceCardView against a probe simulated through ScreenGraph. It
 * covers attaching and removing a photo, clearing a prediction, the remove-from-heat alarm and
 * plot scrubbing. showCard writes the simulated probe, starts the devices and network
 * repositories, waits for a core temperature and puts the card in a scrolling column. @After
 * destroys both repositories. Media players are captured through ShadowMediaPlayer, and the crop
 * screen is replaced by a registry that answers every launch at once.
 */
package inc.combustion.app.screens.devices

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.canhub.cropper.CropImage
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.main.startManifestProviders
import inc.combustion.app.repositories.PhotoManager
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbe
import inc.combustion.app.screens.waitUntil
import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.screens.plot.ScrubbedSensor
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.framework.service.ProbePredictionMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.EnumMap

/** Jobs 10, 11, 15 and 16: the card's photo, plot scrub, cook progress and alarm actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class DeviceCardTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * startManifestProviders is chained on the graph, so it runs for each test instance right
     * after the graph is built.
     */
    private val graph = ScreenGraph().also { startManifestProviders() }
    private val serial = "10003333"

    @After
    fun stop() {
        // Reading graph.devices creates network too through the lazy chain, so teardown has both
        // to destroy even when a test never called showCard.
        graph.devices.destroy()
        graph.network.destroy()
    }

    /** The card of a found probe reporting [row], on screen. */
    private fun showCard(row: List<Int>): DeviceCardViewModel {
        // The simulated-devices file must be in place before network.start(), which starts the
        // framework that reads it.
        simulateDevices(simulatedProbe(serial, row))
        graph.devices.start()
        graph.network.start()
        // Waits until the repository holds a core temperature, so the card is built over live
        // probe data.
        waitUntil { graph.devices.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius != null }
        val card = graph.deviceCard(serial)
        // The card scrolls as in the home list; its cook block lies below the default screen's height.
        compose.setContent { Column(Modifier.verticalScroll(rememberScrollState())) { DeviceCardView(card, onEvent = {}) } }
        return card
    }

    /** The media players the app creates from now on, each answering as a playable sound. */
    private fun recordPlayers() = mutableListOf<MediaPlayer>().also { players ->
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Players land in the returned list as they are created, so a test can later inspect each
        // one's shadow state.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * Polls for up to ten seconds for any node whose text equals text exactly.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The crop screen answers every launch with [cropped], as the activity's registry delivers it. */
    private class CropAnswers(val cropped: Uri) : ActivityResultRegistry() {
        override fun <I, O> onLaunch(
            requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?
        ) {
            // A successful crop result carrying only the cropped uri, put under the extra the
            // cropper reads; dispatchResult delivers it during the launch, so the photo is set by
            // the time onAddPhoto returns.
            val result = CropImage.ActivityResult(null, cropped, null, floatArrayOf(), null, 0, null, 1)
            dispatchResult(requestCode, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        }
    }

    @Test
    fun aCroppedPhotoIsAttachedMaximisedMinimisedAndRemoved() {
        val cropped = Uri.parse("content://inc.combustion.app.provider/photos/brisket.jpg")
        // onCreate is called by hand with the process lifecycle owner, since no activity hosts
        // this manager.
        val photos = PhotoManager(graph.app, CropAnswers(cropped)).apply { onCreate(ProcessLifecycleOwner.get()) }
        val card = graph.deviceCard(serial, photos)

        // The photo starts minimised so that adding it has a visible effect.
        card.onSetPhotoMaximized(false)
        card.onAddPhoto(fromGallery = true)
        // Adding maximises the photo, on the card and in what a new card reads back.
        assertEquals(cropped, card.stateFlow.value.photoContent.image)
        // A card built afresh for the same serial reads the image back, so the choice outlives one
        // view model.
        assertEquals(cropped, graph.deviceCard(serial).stateFlow.value.photoContent.image)

        // Minimised, the image moves from the photo area to the card's header, for a new card as
        // well.
        card.onSetPhotoMaximized(false)
        assertEquals(cropped, graph.deviceCard(serial).stateFlow.value.headerContent.image)

        card.onRemovePhoto()
        assertNull(card.stateFlow.value.headerContent.image)
        // Removal clears the stored location as well as the card's state.
        assertNull(graph.preferences.getImageLocationFor(serial))
    }

    @Test
    fun clearingThePredictionOnTheCardClearsItOnTheProbeAndCountsTowardsAReview() {
        showCard(listOf(30, 32, 34, 36, 38, 40, 42, 60))
        // 55 °C is above the 30 °C core, so the prediction stays active and the Clear Prediction
        // button appears.
        graph.devices.setRemovalPrediction(serial, 55.0) {}
        waitForText("Clear Prediction")

        compose.onNodeWithText("Clear Prediction").performScrollTo().performClick()

        // The probe itself must report no prediction, and the button must be back to Set
        // Prediction.
        waitUntil { graph.devices.probeDataStateFlow(serial)!!.value.probeState.predictionMode == ProbePredictionMode.NONE }
        waitForText("Set Prediction")
        val prefs = graph.app.getSharedPreferences("PreferencesRepository", Context.MODE_PRIVATE)
        // The count is read straight from the repository's preferences file; the wait covers a
        // write that may land after the click.
        waitUntil { prefs.getInt("reviewCount", 0) == 1 }
    }

    @Test
    fun aCompletedPredictionSoundsTheRemoveFromHeatAlarmOnlyWithPlaySoundsOnAndTheCardSilencesIt() {
        val players = recordPlayers()
        // Sounds off first: a completed prediction must show as disabled in settings, with no
        // player created and no Silence Alarm button.
        graph.settings.shouldPlaySounds = false
        val card = showCard(listOf(30, 32, 34, 36, 38, 40, 42, 60))
        val status = { card.stateFlow.value.cookState.removeFromHeatAlarmStatus }

        // The core (30 °C) is past the removal temperature, so the prediction completes at once.
        graph.devices.setRemovalPrediction(serial, 25.0) {}
        waitUntil { status() == CookState.PredictionContent.RemoveFromHeatAlarmStatus.DISABLED_IN_SETTINGS }
        assertTrue(players.isEmpty() && compose.onAllNodesWithText("Silence Alarm").fetchSemanticsNodes().isEmpty())

        // Cancelling and waiting for Set Prediction before sounds are turned on makes the second
        // completion a fresh one.
        graph.devices.cancelPrediction(serial) {}
        waitForText("Set Prediction")
        graph.settings.shouldPlaySounds = true
        graph.devices.setRemovalPrediction(serial, 25.0) {}
        // Exactly one player must exist and be started; singleOrNull keeps the wait going while
        // there are none or several.
        waitUntil { players.singleOrNull()?.let { shadowOf(it).state } == ShadowMediaPlayer.State.STARTED }
        assertEquals(CookState.PredictionContent.RemoveFromHeatAlarmStatus.ACTIVE, status())

        compose.onNodeWithText("Silence Alarm").performScrollTo().performClick()

        // Silencing releases the player, which the shadow reports as END, and the status becomes
        // SILENCED.
        waitUntil { shadowOf(players.single()).state == ShadowMediaPlayer.State.END }
        assertEquals(CookState.PredictionContent.RemoveFromHeatAlarmStatus.SILENCED, status())
    }

    @Test
    fun scrubbingThePlotShowsTheScrubbedCoreTemperatureUntilDismissed() {
        val card = showCard(listOf(30, 32, 34, 36, 38, 40, 42, 60))
        // The core's 30 °C shows as 86°F in the card's default Fahrenheit display.
        waitForText("86°F")

        // The plot hands over values already in the display units (°F).
        val core = EnumMap<SensorRole, Double?>(mapOf(SensorRole.CORE to 123.0))
        // The state names the core as the scrubbed sensor with a value of 123, which the card
        // shows in place of the live reading until the scrub is dismissed.
        card.onScrubPlot(ScrubPlotState(setOf(ScrubbedSensor(10f, SensorRole.CORE)), 5f, "12:34", 100f, core))
        waitForText("123°F")
        assertTrue(compose.onAllNodesWithText("86°F").fetchSemanticsNodes().isEmpty())

        card.onScrubDismissed()
        // Dismissing the scrub brings back the live 86°F reading.
        waitForText("86°F")
    }
}
