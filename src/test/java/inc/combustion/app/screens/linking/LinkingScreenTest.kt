/*
 * Checks that the linking screen's Continue and Activate Linking buttons turn linking on in
 * preferences and navigate to the home route. It starts from fresh preferences with linking off,
 * hosts LinkingView inside TestNavHost to capture the NavHostController, and afterwards reads the
 * flag through a new preferences repository.
 */
package inc.combustion.app.screens.linking

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.HOME_ROUTE
import inc.combustion.app.screens.TestNavHost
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
class LinkingScreenTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun activatingLinkingIsKeptAndLeavesTheScreen() {
        val preferences = PreferencesRepository(app)
        // Linking starts off, so the later true can only come from the button.
        assertFalse(preferences.isLinkingActivated())
        val navigation = NavigationController(preferences)
        val viewModel = LinkingViewModel(navigation, preferences)
        lateinit var controller: NavHostController
        compose.setContent { TestNavHost(navigation, { controller = it }) { LinkingView(viewModel) } }

        // Continue leads on to the page holding Activate Linking; both may lie below the fold,
        // hence the scrolls.
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        compose.onNodeWithText("Activate Linking").performScrollTo().performClick()
        // Lets the navigation and the preference write settle before the checks.
        compose.waitForIdle()

        // A fresh repository shows the flag was stored, not only held in the view model's
        // instance.
        assertTrue(PreferencesRepository(app).isLinkingActivated())
        assertEquals(HOME_ROUTE, controller.currentDestination?.route)
    }
}
