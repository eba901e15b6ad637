package inc.combustion.app.main

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun onboardingLeadsToTheHomeListThenSettingsAndBack() {
        compose.onNodeWithText("Welcome to Combustion!").assertExists()
        compose.onNodeWithText("Get Started").performClick()
        // Bluetooth, then notifications: each page asks, the user allows.
        repeat(2) {
            compose.onNodeWithText("Continue").performClick()
            compose.activity.grantRequestedPermissions()
            compose.waitForIdle()
        }
        compose.onNodeWithText("Searching for thermometers", substring = true).assertExists()

        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Settings").assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertExists()
    }
}
