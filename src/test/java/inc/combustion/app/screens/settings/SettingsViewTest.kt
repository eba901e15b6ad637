/*
 * Renders SettingsView from a fixed SettingsCookingState and records what its keep-screen-on
 * callback receives for two taps on the row. The state passed in never changes, so the switch
 * shows off after each tap.
 */
package inc.combustion.app.screens.settings

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import inc.combustion.app.ui.composeActivityRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsViewTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun keepScreenOnSwitchReportsTheNewValue() {
        // Collects each value passed to onKeepScreenOn, in call order.
        val changes = mutableListOf<Boolean>()
        compose.setContent {
            SettingsView(
                title = "Cooking",
                settings = SettingsCookingState(keepScreenOn = false, onKeepScreenOn = { changes += it }).content,
                onBackButtonClick = {}
            )
        }

        // Matched as a substring of the row's description text.
        compose.onNodeWithText("When enabled, your device's screen will not lock.", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Screen On While Cooking").performClick()
        compose.onNodeWithText("Screen On While Cooking").performClick()

        // The caller keeps the switch off, so each row tap asks to turn it on.
        assertEquals(listOf(true, true), changes)
    }
}
