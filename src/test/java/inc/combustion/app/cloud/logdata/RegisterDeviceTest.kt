package inc.combustion.app.cloud.logdata

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.AppGraph
import inc.combustion.app.waitUntil
import inc.combustion.cloudapi.CloudApiStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 22's cloud step: a verified user registers a WiFi device and gets its credentials. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegisterDeviceTest {
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken)

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        cloud.close()
        System.clearProperty("combustion.cloudApiBaseUrl")
    }

    @Test
    fun verifiedUserGetsDeviceCredentials() = runBlocking {
        System.setProperty("combustion.cloudApiBaseUrl", cloud.baseUrl)
        val graph = AppGraph()
        graph.authManager.createAccount("owner-${System.nanoTime()}@example.com", "secret123")
        waitUntil("the verified user") { graph.authManager.getVerifiedEmailUid() != null }

        val credentials = graph.cloudLogDataManager.registerDevice("NODE000009", "mcu-9")!!

        assertEquals("NODE000009", credentials.serialNumber)
        assertTrue(credentials.certificatePem.startsWith("-----BEGIN CERTIFICATE-----"))
        assertTrue(credentials.privateKey.startsWith("-----BEGIN PRIVATE KEY-----"))
    }
}
