/*
 * Exercises AuthManager built on a real CredentialManager and CloudAuthManager, under a plain
 * Application. Each test makes a fresh account from a nanoTime-based email, so runs never collide
 * on an existing user. The tests cover email sign-up and sign-in, sign-up validation, polling for
 * a verified email, re-authentication before a password change, and Google sign-in. Behaviour is
 * steered through system properties such as combustion.googleAccount and
 * combustion.auth.recentLoginSeconds. Every test ends by signing out and clearing those
 * properties.
 */
package inc.combustion.app.managers

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.cloud.CloudAuthManager
import inc.combustion.app.data.AuthCredential
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.data.AuthResult
import inc.combustion.app.data.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowServiceManager

/**
 * The plain Application keeps the app's own application class from starting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthManagerTest {
    private lateinit var authManager: AuthManager

    @Before
    fun setUp() {
        // Robolectric's framework credential service never answers; without it androidx.credentials uses the
        // manifest's provider, as on a device below Android 14.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        // Built anew for each test. The credential manager is given the application context as its
        // activity context, and the cloud manager runs on an IO scope.
        authManager = AuthManager(
            CredentialManager().apply { setActivityContext(ApplicationProvider.getApplicationContext()) },
            CloudAuthManager(CoroutineScope(Dispatchers.IO))
        )
    }

    @After
    fun tearDown() {
        // Signing out after every test, even a failed one, lets the next test start from
        // SignedOut.
        runBlocking { authManager.signOut() }
        System.clearProperty("combustion.googleAccount")
        System.clearProperty("combustion.auth.recentLoginSeconds")
    }

    @Test
    fun signUpThenSignInWithTheSamePasswordAndRefuseAWrongOne() = runBlocking {
        val email = "cook${System.nanoTime()}@example.com"
        assertEquals(AuthResult.Success, authManager.createAccount(email, "brisket1"))
        assertEquals(email, authManager.getEmailAddress())
        assertEquals(setOf(AuthProvider.Email), (authManager.state.value as AuthState.SignedIn).providers)

        authManager.signOut()
        assertEquals(AuthState.SignedOut, authManager.state.value)

        assertEquals(AuthResult.Success, authManager.signIn(AuthCredential.EmailPassword(email, "brisket1")))
        assertTrue(authManager.isUserSignedIn())
        // No log message may contain the password.
        assertTrue(ShadowLog.getLogs().none { "brisket1" in it.msg })
        authManager.signOut()

        val refused = authManager.signIn(AuthCredential.EmailPassword(email, "brisket2"))
        // The backend's refusal message is passed through unchanged, and the state stays
        // SignedOut.
        assertEquals(AuthResult.Failure("The password is invalid or the user does not have a password."), refused)
        assertEquals(AuthState.SignedOut, authManager.state.value)
    }

    @Test
    fun weakPasswordAndMalformedEmailAreRefusedAtSignUp() = runBlocking {
        assertEquals(
            AuthResult.Failure("Password should be at least 6 characters"),
            authManager.createAccount("cook${System.nanoTime()}@example.com", "short")
        )
        // A malformed email has its own result rather than a Failure with a message.
        assertEquals(AuthResult.MalformedEmail, authManager.createAccount("not-an-email", "brisket1"))
    }

    @Test
    fun verificationPollingPublishesTheVerifiedState() {
        runBlocking { authManager.createAccount("cook${System.nanoTime()}@example.com", "brisket1") }
        // A fresh email account starts unverified.
        assertEquals(false, (authManager.state.value as AuthState.SignedIn).isEmailVerified)

        // Polls for at most 5 seconds. Each pass sleeps 50 ms and then runs the tasks queued on
        // Robolectric's main looper, which would otherwise never run the verification check.
        val deadline = System.currentTimeMillis() + 5000
        while (authManager.getVerifiedEmailUid() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // On timeout the verified uid is still null, so this fails unless getUid is null as well.
        assertEquals(authManager.getUid(), authManager.getVerifiedEmailUid())
    }

    @Test
    fun staleSignInMustReauthenticateBeforeChangingThePassword() = runBlocking {
        // With a 1-second window, the 1100 ms sleep below makes the sign-in count as stale.
        System.setProperty("combustion.auth.recentLoginSeconds", "1")
        val email = "cook${System.nanoTime()}@example.com"
        authManager.createAccount(email, "brisket1")
        Thread.sleep(1100)

        // The first change is refused until the user proves the old password again.
        assertEquals(AuthResult.NeedToReauthenticate, authManager.changePassword("pastrami1"))
        assertTrue(authManager.reauthenticate(AuthCredential.EmailPassword(email, "brisket1")) is AuthResult.Success)
        assertEquals(AuthResult.Success, authManager.changePassword("pastrami1"))

        authManager.signOut()
        // Only the new password works after the change.
        assertEquals(AuthResult.Success, authManager.signIn(AuthCredential.EmailPassword(email, "pastrami1")))
    }

    @Test
    fun googleSignInUsesTheAccountOfTheCredentialProvider() = runBlocking {
        // With no combustion.googleAccount set, no credential is offered.
        assertNull(authManager.getCredential(withAuthorizedAccounts = false))

        System.setProperty("combustion.googleAccount", "pitmaster@example.com")
        val credential = authManager.getCredential(withAuthorizedAccounts = false)
        assertTrue(credential is AuthCredential.GoogleId)

        // The non-null assertion holds, since the credential was just checked to be a GoogleId.
        assertEquals(AuthResult.Success, authManager.signIn(credential!!))
        val state = authManager.state.value as AuthState.SignedIn
        assertEquals("pitmaster@example.com", state.emailAddress)
        assertEquals(setOf(AuthProvider.Google), state.providers)
        // The refreshed ID token is then readable.
        assertTrue(authManager.refreshIdToken())
        assertNotNull(authManager.getIdToken())
    }
}
