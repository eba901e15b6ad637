package inc.combustion.app.managers

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.AppGraph
import inc.combustion.app.probeJson
import inc.combustion.app.startSimulatedDevices
import inc.combustion.app.waitUntil
import inc.combustion.cloudapi.CloudApiStandIn
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.FoodSafeData.Serving
import inc.combustion.framework.service.FoodSafeData.Simplified
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.float
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 29: a linked probe's BLE status goes up to the cloud for a verified user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeStatusSyncTest {
    private val serial = "10006666"
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken)
    private lateinit var graph: AppGraph

    @After
    fun stop() {
        graph.devicesRepository.destroy()
        DeviceManager.stopCombustionService()
        FirebaseAuth.getInstance().signOut()
        cloud.close()
        System.clearProperty("combustion.cloudApiBaseUrl")
    }

    @Test
    fun probeStatusIsPostedToTheCloud() = runBlocking {
        System.setProperty("combustion.cloudApiBaseUrl", cloud.baseUrl)
        graph = AppGraph()
        graph.authManager.createAccount("status-${System.nanoTime()}@example.com", "secret123")
        waitUntil("the verified user") { graph.authManager.getVerifiedEmailUid() != null }
        graph.userSyncManager.addLinkedProbe(serial)

        startSimulatedDevices(graph.context, probeJson(serial, listOf("[31, 22, 24, 26, 28, 30, 32, 40]")))
        graph.devicesRepository.start()
        // A status goes up once it carries a prediction and food-safe data.
        var set = false
        waitUntil("the probe's prediction") { graph.devicesRepository.setRemovalPrediction(serial, 60.0) { set = it }; set }
        graph.devicesRepository.configureFoodSafe(serial, Simplified(Simplified.Product.AnyPoultry, Serving.Immediately)) {}
        val uid = graph.authManager.getUid()!!
        waitUntil("the probe status in the cloud") { cloud.probeStatus(uid, serial, "1") != null }

        val status = cloud.probeStatus(uid, serial, "1")!!
        assertEquals(31f, status.getValue("t1").jsonPrimitive.float)
        assertEquals(40f, status.getValue("t8").jsonPrimitive.float)
        assertEquals(60f, status.getValue("prediction_set_point").jsonPrimitive.float)
    }
}
