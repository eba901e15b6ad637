/*
 * Renders CombustionDialog inside the app theme with a title, a message and two buttons. It checks
 * that both texts are shown and that each button calls only its own DialogRequest callback, in the
 * order clicked.
 */
package inc.combustion.app.ui.components

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import inc.combustion.app.ui.components.DialogConfiguration.DialogRequest
import inc.combustion.app.ui.theme.CombustionIncTheme
import org.junit.Assert.assertEquals
import inc.combustion.app.ui.composeActivityRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CombustionDialogTest {
    /**
     * createComposeRule launches a ComponentActivity, which composeActivityRule must register with
     * the package manager first, hence order 0.
     */
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun dialogShowsTitleAndButtonsAndCallsBackOnEach() {
        val clicks = mutableListOf<String>()
        compose.setContent {
            CombustionIncTheme {
                CombustionDialog(
                    configuration = DialogConfiguration(
                        title = "Clear Prediction?",
                        message = "Are you sure you want to clear the prediction for this device?",
                        onDismissRequest = DialogRequest(text = "Cancel", onClick = { clicks += "cancel" }),
                        onConfirmRequest = DialogRequest(text = "Clear", onClick = { clicks += "clear" })
                    )
                )
            }
        }

        compose.onNodeWithText("Clear Prediction?").assertIsDisplayed()
        compose.onNodeWithText("Are you sure you want to clear the prediction for this device?").assertIsDisplayed()
        // The callbacks here only record a name and never close the dialog, so Clear is still
        // there to click after Cancel.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Clear").performClick()
        // The exact list shows that each click ran exactly one callback, the one belonging to the
        // button clicked.
        assertEquals(listOf("cancel", "clear"), clicks)
    }
}
