package inc.combustion.app.cloud

import android.app.Application
import android.os.Looper
import inc.combustion.app.cloud.CloudFirestoreManager.Companion.UserKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudFirestoreManagerTest {
    private val uid = "uid${System.nanoTime()}"
    private val userKey = UserKey(uid)

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun linkedProbeWrittenByTheAppComesBackToItsListener() {
        val users = CloudFirestoreManager.getUsersManager(uid)
        users.listen()
        settle()
        assertNotNull(users.document.value?.timestamp)

        val association = CloudUserDocument.Association(
            CloudFirestoreManager.ProbeKey(userKey, "10001234"), "10001234", CloudUserDocument.Association.Type.PROBE
        )
        users.addProbeAssociations(listOf(association))
        assertEquals(listOf(association), users.document.value?.associations)
        assertTrue(users.isAssociated("10001234"))

        val probes = CloudFirestoreManager.getProbesManager(uid, userKey, "10001234")
        probes.listen()
        settle()
        probes.setName("Brisket")
        probes.setTemperatureUnits(CloudProbeDocument.Preferences.TemperatureUnit.FAHRENHEIT)
        val doc = probes.document.value!!
        assertEquals(uid, doc.ownerId)
        assertEquals("Brisket", doc.preferences?.name)
        assertEquals(CloudProbeDocument.Preferences.TemperatureUnit.FAHRENHEIT, doc.preferences?.temperatureUnit)

        users.removeProbeAssociations(listOf(association))
        assertFalse(users.isAssociated("10001234"))
        assertEquals(listOf(association), users.document.value?.unassociations)
    }

    @Test
    fun updatingADocumentThatDoesNotExistFails() {
        val probes = CloudFirestoreManager.getProbesManager(uid, userKey, "10005678")
        var failure: Exception? = null
        probes.update(mapOf("mac" to "C2:71:04:90:A1:01")) { failure = it }
        settle()
        assertNotNull(failure)
        assertNull(probes.document.value)
    }
}
