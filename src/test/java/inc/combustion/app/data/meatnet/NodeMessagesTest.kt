/*
 * Sends node request messages to one simulated charger node declared in a JSON file, then parses
 * the replies with the app's node message types. Setup writes the node's details, points
 * combustion.simulatedDevices at the file, and starts the service with NodeMessageType.fromUByte
 * as the message type callback. send wraps the callback-style sendNodeRequest in a suspending call
 * with a five-second limit. Each test then checks that the parsed fields match what the file
 * declared.
 */
package inc.combustion.app.data.meatnet

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import inc.combustion.framework.ble.uart.meatnet.GenericNodeRequest
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.coroutines.resume

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NodeMessagesTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun startFramework() {
        val file = folder.newFile("devices.json")
        file.writeText(
            """{"nodes": [{"serial": "NODE000001", "type": "CHARGER", "mac": "0A:1B:2C:3D:4E:5F", "firmware": "v1.3.0",
               "hardware": "v2", "sku": 12288, "lot": 77, "networks": [{"ssid": "Kitchen", "rssi": -42}]}]}"""
        )
        System.setProperty("combustion.simulatedDevices", file.path)
        DeviceManager.initialize(
            ApplicationProvider.getApplicationContext(),
            DeviceManager.Settings(messageTypeCallback = { NodeMessageType.fromUByte(it) })
        )
        DeviceManager.startCombustionService(null, Activity::class.java)
    }

    @After
    fun stopFramework() {
        DeviceManager.stopCombustionService()
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * Resumes with the response as given, which may be null; a callback that reports failure trips
     * the assertion before resuming.
     */
    private suspend fun send(request: GenericNodeRequest): GenericNodeResponse? = withTimeout(5_000) {
        suspendCancellableCoroutine { continuation ->
            DeviceManager.instance.sendNodeRequest("NODE000001", request) { success, response ->
                assertTrue(success)
                continuation.resume(response)
            }
        }
    }

    @Test
    fun manufacturingInfoParsesWhatTheNodeReported() = runBlocking {
        val info = NodeReadManufacturingInfoResponse.fromGenericNodeResponse(send(NodeReadManufacturingInfoRequest())!!)!!
        assertEquals("NODE000001", info.nodeSerialNumber)
        // The file's sku of 12288 is 0x3000 (3 × 4096), and lot 77 comes through unchanged.
        assertEquals(0x3000u, info.sku)
        assertEquals(77u, info.lot)
        assertEquals(CombustionProductType.CHARGER, info.productType)
        assertEquals("0A:1B:2C:3D:4E:5F", info.macAddress)
        assertEquals("v2", info.hardwareRevision)
        assertEquals("v1.3.0", info.firmwareRevision)
    }

    @Test
    fun wiFiScanIsFollowedByTheNetworksTheNodeSees() = runBlocking {
        // Started undispatched so the collector is already subscribed before the scan request goes
        // out; a network-found request pushed right after the scan reply is then not missed.
        val found = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { DeviceManager.instance.genericNodeRequestFlow.first { it is GenericNodeRequest } }
        }
        val scan = NodeWiFiScanResponse.fromGenericNodeResponse(send(NodeWiFiScanRequest())!!)
        assertTrue(scan.success)

        // The awaited item is the first request of any kind the node sent, read back as a
        // network-found message carrying the file's SSID and RSSI.
        val network = NodeWiFiNetworkFoundRequest.fromGenericNodeRequest(found.await() as GenericNodeRequest)!!
        assertEquals("NODE000001", network.nodeSerialNumber)
        assertEquals("Kitchen", network.ssid)
        assertEquals(-42, network.rssi)
    }
}
