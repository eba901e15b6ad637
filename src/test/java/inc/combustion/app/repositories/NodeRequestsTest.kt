/*
 * Runs DevicesRepository's node requests against one simulated node, NODE000007, whose only listed
 * network is Kitchen. A manufacturing-info read and a WiFi connect to Kitchen both succeed. A
 * connect to an unlisted SSID comes back as a failed result rather than null. A request to a
 * serial that is not simulated returns null. @After stops the combustion service so the next test
 * starts its own.
 */
package inc.combustion.app.repositories

import android.app.Application
import inc.combustion.app.AppGraph
import inc.combustion.app.data.meatnet.ECEncryption
import inc.combustion.app.data.meatnet.WiFiSecurityProtocol
import inc.combustion.app.failed
import inc.combustion.app.startSimulatedDevices
import inc.combustion.framework.service.DeviceManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 35's node requests through DevicesRepository: answers, retried refusals and silence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NodeRequestsTest {
    @After
    fun stop() = DeviceManager.stopCombustionService()

    @Test
    fun refusedRequestKeepsTheLastAnswerAndSilenceGivesNull() = runBlocking {
        val graph = AppGraph()
        startSimulatedDevices(graph.context, """{"nodes": [{"serial": "NODE000007", "networks": [{"ssid": "Kitchen"}]}]}""")
        val repository = graph.devicesRepository
        val key = ECEncryption.EncryptionResult(ByteArray(64), ByteArray(16), ByteArray(16))

        assertFalse(repository.readManufacturingInfo("NODE000007").failed())
        assertFalse(repository.connectWiFi("NODE000007", "Kitchen", key, WiFiSecurityProtocol.WPA_WPA2, false).failed())

        val refused = repository.connectWiFi("NODE000007", "Elsewhere", key, WiFiSecurityProtocol.WPA_WPA2, false)
        assertTrue(refused != null && refused.failed()) // after the retries the refusal itself comes back

        // NODE000404 is not among the simulated devices, so nothing answers and the read yields
        // null rather than a failed result.
        assertNull(repository.readManufacturingInfo("NODE000404"))
    }
}
