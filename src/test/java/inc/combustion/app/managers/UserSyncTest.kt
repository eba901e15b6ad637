/*
 * Checks that the user sync manager writes a probe's link and unlink into the signed-in user's
 * Firestore document. The test turns linking on and creates an account. It then polls the
 * document, read back by its key, until each expected state appears. The @After sign-out stops the
 * shared FirebaseAuth instance from carrying this session into later tests.
 */
package inc.combustion.app.managers

import android.app.Application
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import inc.combustion.app.AppGraph
import inc.combustion.app.cloud.CloudUserDocument
import inc.combustion.app.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 28: linking and unlinking a probe while signed in updates the user's Firestore document. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserSyncTest {
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    @Test
    fun linkedProbeMovesBetweenAssociationsAndUnassociations() = runBlocking {
        val graph = AppGraph()
        graph.preferences.setIsLinkingActivated(true) // unlinking is tracked only while linking is on
        // A nanoTime suffix gives every run its own address, so runs never share an account.
        graph.authManager.createAccount("linker-${System.nanoTime()}@example.com", "secret123")
        // The !! throws here if no uid is available after account creation, instead of failing
        // later when the document key is built.
        val uid = graph.authManager.getUid()!!
        val document = Firebase.firestore.collection("users").document(CloudUserDocument.key(uid))
        // user() rereads the document on every call, so each waitUntil below polls the current
        // stored state rather than one snapshot.
        fun user() = CloudUserDocument.fromFirestore(document.get().result.data)
        waitUntil("the user document") { user() != null }

        graph.userSyncManager.addLinkedProbe("10007777")
        waitUntil("the association") { user()?.associations?.map { it.serialNumber } == listOf("10007777") }

        graph.userSyncManager.removeLinkedProbe("10007777")
        // Removal is checked in two steps: the associations must empty first, and only then is the
        // unassociations list asserted to hold exactly the removed serial.
        waitUntil("the unassociation") { user()?.associations.isNullOrEmpty() }
        assertEquals(listOf("10007777"), user()?.unassociations?.map { it.serialNumber })
    }
}
