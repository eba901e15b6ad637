/*
 * Drives AccountViewModel directly through account creation, sign-in and password reset against
 * the auth manager. A TestNavHost is on screen so the NavigationController has a controller. The
 * activity rule is ordered before the compose rule. Each test builds its own ScreenGraph, which
 * signs out any lingering user. Results that come back asynchronously, such as dialogs, snackbars
 * and sign-in state, are awaited with waitUntil before being asserted.
 */
package inc.combustion.app.screens.account

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.ui.test.junit4.createComposeRule
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage
import inc.combustion.app.screens.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class AccountTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Built per test instance; ScreenGraph's init waits until no user is signed in.
     */
    private val graph = ScreenGraph()

    /**
     * Each call builds a fresh view model for one operation, sharing the graph's navigation,
     * preferences and auth, so a later sign-in starts from empty fields.
     */
    private fun account(operation: AccountViewModel.Operation) =
        AccountViewModel(graph.app, operation, graph.navigation, graph.preferences, graph.auth)

    /**
     * Fills the fields as typing would, then presses confirm; the confirmation field is left alone
     * when confirm is null, as in the sign-in call, and the !! throws if the current state offers
     * no confirm action.
     */
    private fun AccountViewModel.confirm(email: String, password: String, confirm: String? = null) {
        this.email.setTextAndPlaceCursorAtEnd(email)
        this.password.setTextAndPlaceCursorAtEnd(password)
        confirm?.let { confirmPassword.setTextAndPlaceCursorAtEnd(it) }
        stateFlow.value.onConfirmClick!!()
    }

    @Test
    fun anAccountIsCreatedAndSignedInAfterTheRefusals() {
        compose.setContent { TestNavHost(graph.navigation) {} }
        val create = account(AccountViewModel.Operation.CreateAccount)
        // Pressing confirm before anything is entered only switches the mode to email account
        // creation.
        create.stateFlow.value.onConfirmClick!!()
        assertEquals(AccountState.Mode.CreateEmailAccount, create.stateFlow.value.mode)

        // An empty email is caught locally and reported as guidance on the Email field.
        create.confirm("", "secret1", "secret1")
        assertEquals(AccountState.FieldType.Email to "Please enter an email address.", create.stateFlow.value.guidance)

        // A five-character password gets past the local checks but is refused by the auth backend,
        // whose message shows in a dialog, and no one is signed in.
        create.confirm("cook@example.com", "12345", "12345")
        waitUntil { create.stateFlow.value.dialogConfiguration != null }
        assertEquals("Password should be at least 6 characters", create.stateFlow.value.dialogConfiguration?.message)
        assertFalse(graph.auth.isUserSignedIn())

        // The dialog is dismissed before retrying with a six-character password.
        create.onDismissDialogClick()
        create.confirm("cook@example.com", "secret1", "secret1")
        waitUntil { create.stateFlow.value.mode is AccountState.Mode.AccountCreated }
        assertTrue(graph.auth.isUserSignedIn())
        // Creating an account also switches linking on in preferences.
        assertTrue(graph.preferences.isLinkingActivated())

        // Signing out and back in proves the new credentials work; the last sign-out leaves no
        // user for the next test.
        runBlocking { graph.auth.signOut() }
        waitUntil { !graph.auth.isUserSignedIn() }
        account(AccountViewModel.Operation.SignIn).confirm("cook@example.com", "secret1")
        waitUntil { graph.auth.isUserSignedIn() }
        assertEquals("cook@example.com", graph.auth.getEmailAddress())
        runBlocking { graph.auth.signOut() }
        waitUntil { !graph.auth.isUserSignedIn() }
    }

    @Test
    fun aResetEmailGoesOnlyToAKnownAddress() {
        compose.setContent { TestNavHost(graph.navigation) {} }
        // The account is created and signed out at once, so the reset flow runs signed out against
        // a known address.
        runBlocking { graph.auth.createAccount("reset@example.com", "secret1"); graph.auth.signOut() }
        val signIn = account(AccountViewModel.Operation.SignIn)
        // Sets the email field, then presses Forgot Password with whatever handler the current
        // state holds.
        fun forgot(email: String) = signIn.email.setTextAndPlaceCursorAtEnd(email).also { signIn.stateFlow.value.onForgotPasswordClick!!() }

        // A single space counts as no address and gets the same guidance as an empty field.
        forgot(" ")
        assertEquals(AccountState.FieldType.Email to "Please enter an email address.", signIn.stateFlow.value.guidance)
        // An unknown address reaches the backend, and its error text comes back in a dialog.
        forgot("nobody@example.com")
        waitUntil { signIn.stateFlow.value.dialogConfiguration != null }
        assertEquals("There is no user record corresponding to this identifier.", signIn.stateFlow.value.dialogConfiguration?.message)
        forgot("reset@example.com")
        // Only a known address gets the success snackbar naming it.
        waitUntil { signIn.stateFlow.value.snackbarMessage != null }
        val sent = signIn.stateFlow.value.snackbarMessage as SnackbarMessage.Text
        assertEquals("A password reset email has been sent to reset@example.com.", sent.userMessage.asString())
    }
}
