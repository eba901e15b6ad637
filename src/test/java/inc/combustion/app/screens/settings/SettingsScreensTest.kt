/*
 * Hosts SettingsView bound to the cooking and notification view models in a compose rule, then
 * checks that toggling rows reaches both the SettingsRepository hook and stored preferences. Each
 * test reads the stored value back through a new PreferencesRepository on the same application.
 */
package inc.combustion.app.screens.settings

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AppNotificationManager
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.repositories.SettingsRepository
import inc.combustion.app.ui.composeActivityRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreensTest {
    /**
     * Order 0 puts the activity rule outside the compose rule.
     */
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Settings and navigation share one PreferencesRepository on the test application, so the view
     * models write where the assertions read.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = PreferencesRepository(app)
    private val settings = SettingsRepository(preferences)
    private val navigation = NavigationController(preferences)

    @Test
    fun keepScreenOnSwitchSetsTheWindowFlagAndIsKept() {
        var windowFlag: Boolean? = null
        // Replaces the window-flag hook, so the test records the value instead of setting a window
        // flag.
        settings.setKeepScreenOnWindowFlags = { windowFlag = it }
        val viewModel = SettingsCookingViewModel(navigation, settings)
        compose.setContent {
            // Collecting the state recomposes the view each time the view model emits new content.
            val state by viewModel.state.collectAsState()
            SettingsView(title = "Cooking", settings = state.content, onBackButtonClick = {})
        }

        // One tap turns the switch on; that is reported as true to the hook and kept as
        // shouldKeepScreenOn.
        compose.onNodeWithText("Screen On While Cooking").performClick()

        assertEquals(true, windowFlag)
        assertTrue(PreferencesRepository(app).shouldKeepScreenOn())
    }

    @Test
    fun notificationAndSoundSwitchesAreKept() {
        val viewModel = SettingsNotificationsViewModel(navigation, settings)
        compose.setContent {
            val state by viewModel.state.collectAsState()
            SettingsView(title = "Notifications & Sounds", settings = state.content, onBackButtonClick = {})
        }

        // The assertions imply that Ready, Almost Ready and sounds start enabled. Tapping Ready
        // and Play Sounds turns those two off, while Almost Ready stays on.
        compose.onNodeWithText("Ready").performClick()
        compose.onNodeWithText("Play Sounds").performScrollTo().performClick()

        val stored = PreferencesRepository(app)
        assertFalse(stored.notifications.contains(AppNotificationManager.Type.CookReady))
        assertTrue(stored.notifications.contains(AppNotificationManager.Type.CookAlmostReady))
        assertFalse(stored.shouldPlaySounds())
    }
}
