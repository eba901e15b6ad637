package inc.combustion.app.main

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

    private fun onboard() {
        compose.onboard()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(SERIAL).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun onboardingLeadsToTheHomeListThenSettingsAndBack() {
        onboard()

        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Settings").assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertExists()
    }

    @Test
    fun theCardsMenuOpensTheDeviceDetailsForItsSerial() {
        onboard()
        compose.onNodeWithContentDescription("Additional options").performClick()
        compose.onNodeWithText("Details").performClick()
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Settings").assertDoesNotExist()
        // The details screen: the serial with its prediction, and every physical sensor.
        compose.onNodeWithText("$SERIAL  ", substring = true).assertExists()
        compose.onNodeWithText("T8").assertExists()
    }

    private companion object {
        const val SERIAL = "10002222"
    }
}
