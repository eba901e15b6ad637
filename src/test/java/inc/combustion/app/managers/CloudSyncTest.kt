/*
 * Runs an end-to-end cloud sync against a local CloudApiStandIn server. The flow is to point the
 * base URL at that server, build the AppGraph, and create and verify an account. It then links the
 * probe, starts the simulated devices and waits for the upload to complete. Finally it reads the
 * session back and compares it with the device manager's own log; after sign-out the same query
 * returns null. The stop method tears everything down.
 */
package inc.combustion.app.managers

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import inc.combustion.app.AppGraph
import inc.combustion.app.cloud.logdata.CloudLogDataManager.DownloadProgress
import inc.combustion.app.data.UploadState
import inc.combustion.app.probeJson
import inc.combustion.app.startSimulatedDevices
import inc.combustion.app.waitUntil
import inc.combustion.cloudapi.CloudApiStandIn
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceManager
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 30: a verified user's linked probe's logged session goes up and comes back while the user is signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudSyncTest {
    /**
     * The same serial is linked, simulated and queried, so all three must match.
     */
    private val serial = "10005555"
    /**
     * userOfToken maps an ID token to its user, so the server can tell whose data is whose.
     */
    private val cloud = CloudApiStandIn(userOfToken = FirebaseAuth::uidForIdToken)
    private lateinit var graph: AppGraph

    @After
    fun stop() {
        // Stops the repository and the service before signing out and closing the server, then
        // clears the URL for later tests.
        graph.devicesRepository.destroy()
        DeviceManager.stopCombustionService()
        FirebaseAuth.getInstance().signOut()
        cloud.close()
        System.clearProperty("combustion.cloudApiBaseUrl")
    }

    /** A verified user with [serial] linked and the simulated probe reporting [rows]. */
    private suspend fun signedInWithLinkedProbe(rows: List<String>) {
        // Set before the AppGraph exists, so the graph's cloud calls go to this test's server.
        System.setProperty("combustion.cloudApiBaseUrl", cloud.baseUrl)
        graph = AppGraph()
        graph.authManager.createAccount("cook-${System.nanoTime()}@example.com", "secret123")
        // Only a verified user's data is synced, so linking waits until the email is verified.
        waitUntil("the verified user") { graph.authManager.getVerifiedEmailUid() != null }
        graph.userSyncManager.addLinkedProbe(serial) // a signed-in user's cloud sync follows the linked probes

        startSimulatedDevices(graph.context, probeJson(serial, rows))
        graph.devicesRepository.start()
    }

    @Test
    fun uploadedSessionIsReadBackOnlyWhileSignedIn() = runBlocking {
        // Three rows whose first sensor reads 20, 21 and 22. For example, row 0 is "[20, 22, 24,
        // 26, 28, 30, 32, 40]".
        signedInWithLinkedProbe(List(3) { "[${20 + it}, 22, 24, 26, 28, 30, 32, 40]" })
        // uploadStateFlow can be null; the safe call then makes the check false, so polling
        // continues.
        waitUntil("the BLE upload") { graph.logDataSyncManager.uploadStateFlow(serial)?.value is UploadState.UploadComplete }

        val manager = graph.cloudLogDataManager
        var ranges: List<UIntRange>? = null
        // Polls until the cloud reports at least one range for session 1, keeping the ranges for
        // the download.
        waitUntil("the session in the cloud") {
            ranges = runBlocking { manager.getCloudSessionInfo(serial, CombustionProductType.PROBE, 1u) }
            !ranges.isNullOrEmpty()
        }
        // Collects the whole download, keeps only the InProgress steps, and flattens their record
        // values in order.
        val downloaded = manager.getCloudSessionData(serial, CombustionProductType.PROBE, 1u, ranges!!)!!.toList()
            .filterIsInstance<DownloadProgress.InProgress>().flatMap { it.data.values }
        // The probe has logged exactly one session.
        val logged = DeviceManager.instance.exportLogsForDeviceBySession(serial)!!.single()
        // Only logged records whose sequence number falls in the first range are compared, pair by
        // pair, with the downloaded ones.
        assertEquals(logged.filter { it.sequenceNumber in ranges!!.first() }.map { it.sequenceNumber to it.temperatures },
            downloaded.map { it.sequenceNumber to it.temperatures })

        graph.authManager.signOut()
        // Once signed out, the same query returns null.
        assertNull(manager.getCloudSessionInfo(serial, CombustionProductType.PROBE, 1u))
    }
}
