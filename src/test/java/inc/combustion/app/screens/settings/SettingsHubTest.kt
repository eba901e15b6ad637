/*
 * Opens settings in MainActivity and checks the intents its rows hand to the system, using
 * Robolectric's record of started activities. It also checks that the app rows show two version
 * strings. Init marks both permission prompts as shown before the rule starts the activity.
 */
package inc.combustion.app.screens.settings

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.main.MainActivity
import inc.combustion.app.repositories.PreferencesRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class SettingsHubTest {
    init {
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            launchBluetoothPermissionsWasShown()
            launchNotificationPermissionsWasShown()
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Clicks the row, then takes the next started intent off the activity shadow's record, so each
     * call sees the intent from its own click.
     */
    private fun startedBy(text: String): Intent {
        compose.onNodeWithText(text).performScrollTo().performClick()
        return shadowOf(compose.activity).nextStartedActivity
    }

    @Test
    fun supportRowsHandTheSystemAnEmailAndALinkAndTheAppRowsShowTheVersions() {
        compose.onNodeWithContentDescription("Settings").performClick()

        // Email Support uses ACTION_SENDTO with a bare "mailto:" and puts the address in
        // EXTRA_EMAIL.
        val email = startedBy("Email Support")
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertArrayEquals(arrayOf("help@vendor.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL))

        // The Reddit row opens its page through ACTION_VIEW.
        val reddit = startedBy("Reddit")
        assertEquals(Intent.ACTION_VIEW, reddit.action)
        assertEquals("https://www.reddit.com/r/example_vendor/", reddit.dataString)

        // Scrolling to one version row comes before the check for the other.
        compose.onNodeWithText("v2.3.2").performScrollTo()
        compose.onNodeWithText("v3.0.10").assertExists()
    }

    @Test
    fun openSettingsOnTheNotificationsPageHandsTheSystemItsSettings() {
        compose.onNodeWithContentDescription("Settings").performClick()
        // The Open Settings row sits on the notifications page, so the hub row is clicked first.
        compose.onNodeWithText("Notifications & Sounds").performScrollTo().performClick()
        assertEquals(Settings.ACTION_SETTINGS, startedBy("Open Settings").action)
    }
}
