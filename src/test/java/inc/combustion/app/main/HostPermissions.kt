package inc.combustion.app.main

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import org.robolectric.Shadows.shadowOf

/**
 * The host's answer to the app's last permission request: the user allows it, and the system
 * dialog reports it back to the activity as its result, which also ends the pending request.
 */
fun MainActivity.grantRequestedPermissions() {
    val request = shadowOf(this).lastRequestedPermission ?: return
    // Only a dialog the app has just opened is answered, once.
    val dialog = shadowOf(this).peekNextStartedActivityForResult()?.intent
        ?.takeIf { it.action == "android.content.pm.action.REQUEST_PERMISSIONS" } ?: return
    shadowOf(this).nextStartedActivityForResult
    shadowOf(application).grantPermissions(*request.requestedPermissions)
    shadowOf(this).receiveResult(dialog, Activity.RESULT_OK, Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }))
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

/** From the home list's card: a new account with an email and password, through to Finish. */
fun AndroidComposeTestRule<*, MainActivity>.createAccount() {
    onNodeWithText("Create Account").performScrollTo().performClick()
    onNodeWithText("Continue with Email").performClick()
    listOf("cook${System.nanoTime()}@example.com", "brisket1", "brisket1").forEachIndexed { i, text ->
        onAllNodes(hasSetTextAction())[i].performTextReplacement(text)
    }
    onNodeWithText("Next").performClick()
    waitUntil(20_000) { onAllNodesWithText("Finish").fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText("Finish").performClick()
}
