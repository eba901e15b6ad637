/*
 * Launches MainActivity and checks the MeatNet Cloud cards on the home list. The preferences are
 * marked so that both launch permission prompts count as shown, and the user is signed out before
 * the activity starts. The test closes the account card through its one unlabelled clickable node
 * and sees the linking card. It then creates an unverified user and resends the verification
 * email, waiting on visible text at each step.
 */
package inc.combustion.app.screens.devices

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.main.MainActivity
import inc.combustion.app.repositories.PreferencesRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 4: the MeatNet Cloud cards on the home list, signed out and signed in unverified. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class CloudCardsTest {
    /**
     * Field initializers run before the compose rule launches the activity, so the prompts are
     * already marked shown and no one is signed in when the home list first draws.
     */
    private val preferences = PreferencesRepository(ApplicationProvider.getApplicationContext()).apply {
        launchBluetoothPermissionsWasShown()
        launchNotificationPermissionsWasShown()
        FirebaseAuth.getInstance().signOut()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Substring matching lets the sent message match even though the email address is embedded in
     * it.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun dismissingTheAccountCardShowsLinkingAndAnUnverifiedUserCanResendTheEmail() {
        compose.onNodeWithText("Create Account").assertExists()
        compose.onNodeWithText("Sign In").assertExists()
        // Matches nodes with neither text nor a content description; combined with hasClickAction
        // it must single out the card's close control, since onNode fails when several nodes
        // match.
        val close = SemanticsMatcher("unlabelled") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        }
        compose.onNode(hasClickAction() and close).performClick()
        assertTrue(preferences.isCloudViewCardDismissed)
        waitFor("Linking is Here!")

        val email = "cook${System.nanoTime()}@example.com"
        // The user is created straight through FirebaseAuth without verifying, which is what
        // brings up the "almost there" card.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "brisket1")
        waitFor("You're Almost There!")
        compose.onNodeWithText("Resend Verification Email").performClick()
        waitFor("Verification email sent to $email")
    }
}
