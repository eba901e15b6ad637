package inc.combustion.app.main

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import inc.combustion.cloudapi.CloudApiStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowServiceManager
import java.io.File
import java.time.Duration

/**
 * The program's start on its host, Robolectric: starts the cloud API stand-in, keeps the stand-in
 * settings it is given (system properties such as combustion.simulatedDevices and
 * combustion.googleAccount), launches MainActivity, lets it settle, taps the texts named in
 * start.tap (comma-separated) as a person would, allowing the permissions the app asks for, prints
 * the texts on screen and saves a screenshot to target/start.png. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartExample {
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken).also {
        System.setProperty("combustion.cloudApiBaseUrl", it.baseUrl)
    }

    init {
        // The system creates the manifest's content providers when the app's process starts.
        startManifestProviders()
        // The host's media: every sound the app opens is playable.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // Like a device below Android 14, the host has no framework credential service, so
        // androidx.credentials uses the provider the manifest names (the Google sign-in stand-in).
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }

    @get:org.junit.Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        settle()
        // The person's taps given in start.tap, in order; the host allows what the app asks for.
        System.getProperty("start.tap").orEmpty().split(",").filter { it.isNotBlank() }.forEach { text ->
            compose.onAllNodesWithText(text.trim()).onFirst().performClick()
            compose.activity.grantRequestedPermissions()
            settle()
        }
        compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .forEach { println(it.text) }
        val screenshot = File("target/start.png")
        screenshot.outputStream().use {
            compose.activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Screenshot: ${screenshot.absolutePath}")
        cloud.close()
    }

    private fun settle() {
        compose.mainClock.advanceTimeBy(SETTLE_MILLIS)
        // Time passes on the host's main thread too, so its delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SETTLE_MILLIS))
        compose.waitForIdle()
    }

    private companion object {
        const val SETTLE_MILLIS = 3_000L
    }
}
