package inc.combustion.app.main

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import inc.combustion.cloudapi.CloudApiStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start on its host, Robolectric: starts the cloud API stand-in, keeps the stand-in
 * settings it is given (system properties such as combustion.simulatedDevices and
 * combustion.googleAccount), launches MainActivity, lets it settle, prints the texts on screen and
 * saves a screenshot to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken).also {
        System.setProperty("combustion.cloudApiBaseUrl", it.baseUrl)
    }

    @get:org.junit.Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.mainClock.advanceTimeBy(SETTLE_MILLIS)
        compose.waitForIdle()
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

    private companion object {
        const val SETTLE_MILLIS = 3_000L
    }
}
