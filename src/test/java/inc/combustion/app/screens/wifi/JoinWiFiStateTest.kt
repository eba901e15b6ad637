/*
 * Checks that JoinWiFiState's validatedJoinWiFiCallParams refuses a seven-character password with
 * a reason. After copy changes only the password to eight characters, it yields call parameters
 * with the chosen network's SSID and security and a false hidden flag.
 */
package inc.combustion.app.screens.wifi

import android.app.Application
import inc.combustion.app.data.Timestamp
import inc.combustion.app.managers.valueobjects.ValidationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JoinWiFiStateTest {
    @Test
    fun sevenCharacterPasswordIsRefusedAndEightIsAccepted() {
        val network = WiFiNetwork.WiFiNetworkPreview("Home", WiFiSecurity.WPA_WPA2, -50, Timestamp())
        val state = JoinWiFiState(serialNumber = "N1", selectedNetwork = network, password = "1234567")

        // The cast throws ClassCastException if the result is a Success, so a wrong outcome fails
        // before the assertion is reached.
        val refused = state.validatedJoinWiFiCallParams as ValidationResult.Failure
        assertEquals("Passwords must be at least 8 characters", refused.reason)

        val accepted = state.copy(password = "12345678").validatedJoinWiFiCallParams as ValidationResult.Success
        assertEquals("Home", accepted.value.ssid)
        assertEquals(WiFiSecurity.WPA_WPA2, accepted.value.wiFiSecurity)
        assertFalse(accepted.value.isHidden)
    }
}
