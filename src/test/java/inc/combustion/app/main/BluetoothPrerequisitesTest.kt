/*
 * Launches MainActivity with both onboarding permission pages marked as shown, so the home list
 * appears at once without Bluetooth allowed. The test follows its Bluetooth card from the settings
 * intent it starts to the enable-Bluetooth request made once the permission is granted and the
 * radio is off.
 */
package inc.combustion.app.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 3: the home list's Bluetooth card opens the app's settings page, then asks to turn Bluetooth on. */
@RunWith(RobolectricTestRunner::class)
class BluetoothPrerequisitesTest {
    /**
     * Runs before the rule launches the activity, so the preferences already say both permission
     * pages were shown.
     */
    init {
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            launchBluetoothPermissionsWasShown()
            launchNotificationPermissionsWasShown()
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun stop() = DeviceManager.stopCombustionService()

    @Test
    fun theCardOpensAppSettingsThenAsksToTurnBluetoothOn() {
        compose.onNodeWithText("Allow Bluetooth").assertExists()
        compose.onNodeWithText("Open Settings").performClick()
        // Reading nextStartedActivityForResult also takes the intent off the shadow's queue, so
        // the later read at the end sees only the enable request.
        val settings = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The intent's data is the app's own package URI, so settings opens this app's details
        // page.
        assertEquals("package:inc.combustion.app", settings.dataString)

        // In settings the user allows Bluetooth; the radio itself is off.
        shadowOf(compose.activity.application).grantPermissions(*MainActivity.BLUETOOTH_PERMISSIONS)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // The card changes after a cancelled result, so the app's response here can't depend on a
        // success code.
        shadowOf(compose.activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        // Waits up to 10 seconds for the card to switch to its radio-off form.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Turn on Bluetooth").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Enable Bluetooth").performClick()
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(compose.activity).nextStartedActivityForResult.intent.action)
    }
}
