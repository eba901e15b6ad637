/*
 * Runs the account settings screens of MainActivity against an auth manager. A fresh account is
 * created per test in init, before the activity starts. One test changes the password, proves the
 * change by signing in again, then deletes the account. The other checks that mismatched new
 * passwords or a wrong current password leave the old password working. The click, fill and
 * waitFor helpers wrap compose lookups, and After signs out and clears the recent-login property
 * that the second test sets.
 */
package inc.combustion.app.screens.settings

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.AppGraph
import inc.combustion.app.data.AuthCredential
import inc.combustion.app.data.AuthResult
import inc.combustion.app.main.MainActivity
import inc.combustion.app.repositories.PreferencesRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
// The account screen does not scroll: its button lies below the default 470dp-high screen.
@Config(qualifiers = "w360dp-h800dp")
class ManageAccountTest {
    /**
     * A separate AppGraph whose auth manager the test calls directly, outside the UI, to create
     * the account, sign in and sign out.
     */
    private val auth = AppGraph().authManager
    /**
     * nanoTime gives each run a distinct address, so createAccount does not meet an account left
     * by an earlier run.
     */
    private val email = "cook${System.nanoTime()}@example.com"

    init {
        // Robolectric's credential service never answers; without it androidx.credentials uses the manifest's provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Records both permission prompts as shown before the rule starts the activity.
        PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
            launchBluetoothPermissionsWasShown()
            launchNotificationPermissionsWasShown()
        }
        runBlocking { auth.createAccount(email, "brisket1") }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() {
        runBlocking { auth.signOut() }
        System.clearProperty("combustion.auth.recentLoginSeconds")
    }

    /**
     * Takes the last node carrying the text, since the same label can appear more than once on a
     * screen. A failing scroll is ignored because the account screen does not scroll.
     */
    private fun click(text: String) {
        compose.onAllNodesWithText(text).onLast().apply { runCatching { performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /**
     * The i-th text goes into the i-th editable node in on-screen order: current password, new
     * password, confirmation.
     */
    private fun fill(vararg texts: String) = texts.forEachIndexed { i, text ->
        compose.onAllNodes(hasSetTextAction())[i].performTextReplacement(text)
    }

    /**
     * Polls the semantics tree for up to 10 s until any node shows the text.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openAccountSettings() {
        compose.onNodeWithContentDescription("Settings").performClick()
        click("Combustion Account")
    }

    @Test
    fun thePasswordIsChangedThenTheAccountDeleted() {
        openAccountSettings()
        compose.onNodeWithText(email).assertExists()

        // The first click opens the change-password screen; the second submits the three fields.
        click("Change Password")
        fill("brisket1", "pastrami1", "pastrami1")
        click("Change Password")
        waitFor("Password changed successfully")
        // Signing in again with the new password shows that the change reached the account.
        runBlocking {
            auth.signOut()
            assertEquals(AuthResult.Success, auth.signIn(AuthCredential.EmailPassword(email, "pastrami1")))
        }

        click("Delete Account")
        fill("pastrami1")
        click("Delete Account")
        compose.onNodeWithText("Are you sure you want to delete your Combustion account?").assertExists()
        // Confirms in the dialog; afterwards the user is signed out and the old password is
        // refused.
        click("Delete")
        waitFor("Your account has been deleted")
        assertFalse(auth.isUserSignedIn())
        val refused = runBlocking { auth.signIn(AuthCredential.EmailPassword(email, "pastrami1")) }
        assertTrue(refused is AuthResult.Failure)
    }

    @Test
    fun mismatchedNewPasswordsOrAWrongCurrentOneLeaveThePassword() {
        openAccountSettings()
        click("Change Password")
        fill("brisket1", "pastrami1", "pastrami2")
        click("Change Password")
        compose.onNodeWithText("New passwords do not match.").assertExists()

        // A stale sign-in makes the app prove the current password before changing it.
        System.setProperty("combustion.auth.recentLoginSeconds", "0")
        // The wrong current password "brisket9" is rejected with the auth service's message.
        fill("brisket9", "pastrami1", "pastrami1")
        click("Change Password")
        waitFor("The password is invalid or the user does not have a password.")
        // The original "brisket1" still signs in, so neither attempt changed the password.
        runBlocking {
            auth.signOut()
            assertEquals(AuthResult.Success, auth.signIn(AuthCredential.EmailPassword(email, "brisket1")))
        }
    }
}
