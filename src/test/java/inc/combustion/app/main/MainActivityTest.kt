package inc.combustion.app.main

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import inc.combustion.app.probeJson
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    init {
        val devices = File.createTempFile("devices", ".json").apply { deleteOnExit() }
        devices.writeText(probeJson(SERIAL, listOf("[30, 32, 34, 36, 38, 40, 42, 60]")))
        System.setProperty("combustion.simulatedDevices", devices.path)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun forgetDevices() {
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    @Test
    fun onboardingLeadsToTheHomeListThenSettingsAndBack() {
        compose.onboard(SERIAL)

        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Settings").assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertExists()
    }

    @Test
    fun theCardsMenuOpensTheDeviceDetailsForItsSerial() {
        compose.onboard(SERIAL)
        compose.onNodeWithContentDescription("Additional options").performClick()
        compose.onNodeWithText("Details").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertDoesNotExist()
        // The details screen: the serial with its prediction, and every physical sensor.
        compose.onNodeWithText("$SERIAL  ", substring = true).assertExists()
        compose.onNodeWithText("T8").assertExists()
    }

    /** Job 3: the radio switched off after the start brings the home list's Bluetooth card, and on again takes it away. */
    @Test
    // Tall enough for the whole list: a card added above a scrolled list stays out of view.
    @Config(qualifiers = "w400dp-h1400dp")
    fun bluetoothSwitchedOffAfterTheStartShowsTheCardUntilItIsBackOn() {
        compose.onboard(SERIAL)
        switchBluetooth(BluetoothAdapter.STATE_OFF)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Turn on Bluetooth").fetchSemanticsNodes().isNotEmpty() }
        switchBluetooth(BluetoothAdapter.STATE_ON)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Turn on Bluetooth").fetchSemanticsNodes().isEmpty() }
    }

    /** The user switches the radio; the system tells the apps listening for it. */
    private fun switchBluetooth(state: Int) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(state == BluetoothAdapter.STATE_ON)
        compose.activity.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
    }

    private companion object {
        const val SERIAL = "10002222"
    }
}
