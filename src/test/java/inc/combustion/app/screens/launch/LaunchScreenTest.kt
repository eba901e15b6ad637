/*
 * Walks the onboarding pages with a plain Application and a hand-built permissions repository
 * whose checks and requests are replaced by lambdas. Each request flips a local flag and reports
 * the grant back, standing in for the system dialog. The welcome, Bluetooth and notification pages
 * are clicked through in turn. The nav host must then be on the home route, and a fresh
 * preferences repository must say onboarding is no longer needed.
 */
package inc.combustion.app.screens.launch

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.R
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.HOME_ROUTE
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.ui.composeActivityRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchScreenTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun pagesLeadToTheDevicesListOncePermissionsAreGranted() {
        val preferences = PreferencesRepository(app)
        val permissions = PermissionsRepository(app)
        // Both flags are captured by the lambdas below, so a request changes what the matching has
        // check returns.
        var bluetoothGranted = false
        var notificationsGranted = false
        // The activity's part: the system grants each permission when it is requested.
        permissions.bluetooth.has = { bluetoothGranted }
        permissions.notifications.has = { notificationsGranted }
        // Sets the flag before reporting, so a has check made from within the result already sees
        // the permission as granted.
        permissions.bluetooth.request = { bluetoothGranted = true; permissions.bluetooth.onPermissionsResult(true, false) }
        permissions.notifications.request = { notificationsGranted = true; permissions.notifications.onPermissionsResult(true, false) }
        val navigation = NavigationController(preferences)
        val viewModel = LaunchViewModel(navigation, permissions, preferences)
        lateinit var controller: NavHostController
        // TestNavHost hands over its NavHostController through the callback, kept here to read the
        // final route.
        compose.setContent { TestNavHost(navigation, { controller = it }) { LaunchScreenView(viewModel) } }

        // The welcome button leads to the Bluetooth page, and granting Bluetooth leads to the
        // notification page.
        compose.onNodeWithText(app.getString(R.string.launch_welcome_button_text)).performClick()
        compose.onNodeWithText(app.getString(R.string.launch_bluetooth_title)).assertIsDisplayed()
        compose.onNodeWithText(app.getString(R.string.launch_bluetooth_button_text)).performClick()
        compose.onNodeWithText(app.getString(R.string.launch_notification_title)).assertIsDisplayed()
        compose.onNodeWithText(app.getString(R.string.launch_notification_button_text)).performClick()
        // Lets the navigation triggered by the last grant finish before the route is read.
        compose.waitForIdle()

        assertEquals(HOME_ROUTE, controller.currentDestination?.route)
        // Each page was shown once, so the next start skips onboarding.
        assertFalse(PreferencesRepository(app).shouldShowLaunchWorkflow())
    }
}
