package inc.combustion.app.main

import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.robolectric.Shadows.shadowOf

/**
 * The host's answer to the app's last permission request: the user allows it, as the system
 * dialog would report it back to the activity.
 */
fun MainActivity.grantRequestedPermissions() {
    val request = shadowOf(this).lastRequestedPermission ?: return
    shadowOf(application).grantPermissions(*request.requestedPermissions)
    onRequestPermissionsResult(
        request.requestCode,
        request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
    )
}

/** A first start: the onboarding pages, allowing what each asks for, until [text] shows on the home list. */
fun AndroidComposeTestRule<*, MainActivity>.onboard(text: String) {
    onNodeWithText("Welcome to Combustion!").assertExists()
    onNodeWithText("Get Started").performClick()
    // Bluetooth, then notifications: each page asks, the user allows.
    repeat(2) {
        onNodeWithText("Continue").performClick()
        activity.grantRequestedPermissions()
        waitForIdle()
    }
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
}
