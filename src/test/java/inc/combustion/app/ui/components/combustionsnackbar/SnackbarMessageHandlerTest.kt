/*
 * Checks how SnackbarMessageHandler hands a message off. A message held in Compose state is shown
 * through the SnackbarHostState supplied by ProvideSnackbarController. The handler then clears the
 * screen's message through onDismissSnackbar, and onSnackbarResult fires only when the user
 * dismisses the snackbar.
 */
package inc.combustion.app.ui.components.combustionsnackbar

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import inc.combustion.app.ui.composeActivityRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnackbarMessageHandlerTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun queuedMessageIsShownThenDismissed() {
        var result: SnackbarResult? = null
        // Indefinite duration keeps the snackbar up until its dismiss action is used, so the
        // result can still be checked as null after it appears.
        var message: SnackbarMessage? by mutableStateOf(
            SnackbarMessage.from(
                userMessage = UserMessage.from("Password changed successfully"),
                withDismissAction = true,
                duration = SnackbarDuration.Indefinite,
                onSnackbarResult = { result = it }
            )
        )
        compose.setContent {
            val hostState = remember { SnackbarHostState() }
            // The host state and scope are remembered so they survive the recomposition that
            // clearing message causes.
            ProvideSnackbarController(hostState, rememberCoroutineScope()) {
                Box {
                    SnackbarHost(hostState)
                    SnackbarMessageHandler(message = message, onDismissSnackbar = { message = null })
                }
            }
        }

        compose.onNodeWithText("Password changed successfully").assertIsDisplayed()
        // The screen's message is cleared once it is queued; the snackbar stays up.
        assertNull(message)
        assertNull(result)

        // "Dismiss" is the content description of the action that withDismissAction = true adds to
        // the snackbar.
        compose.onNodeWithContentDescription("Dismiss").performClick()
        compose.onNodeWithText("Password changed successfully").assertDoesNotExist()
        // Closing through the dismiss action reports SnackbarResult.Dismissed, not
        // ActionPerformed.
        assertEquals(SnackbarResult.Dismissed, result)
    }
}
