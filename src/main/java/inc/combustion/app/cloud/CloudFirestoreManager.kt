package inc.combustion.app.cloud

import android.util.Log
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import inc.combustion.app.managers.AnalyticsManager

/**
 * A manager associated with a single Firestore document within a collection
 *
 * The [key] identifies the document within, and [collection]. An [ownerId] is required
 * at creation time and never allowed to change. Updates to all [CloudFirestoreManager]s
 * will include this [ownerId].
 *
 */
internal open class CloudFirestoreManager (
    val key: String,
    val ownerId: String,
    private val ownerIdKey: String,
    private val collection: CollectionReference // Firestore CollectionReference
) {

    /**
     * Set by listen. remove() cancels only the registration stored here.
     */
    private var listener: ListenerRegistration? = null
    /**
     * Probe status is a subcollection under each probe document, not a top-level collection.
     */
    private enum class CollectionName(val value: String) {
        USERS("users"),
        PROBES("probes"),
        PROBE_STATUS("probe_status")
    }

    /**
     * Register for data change notifications
     *
     * @param data: Initial `doc` data, used to create the document with an added `owner_id`
     * field if it doesn't exist yet. Ignored if null.
     *
     * @param handler: Change handler which will be called for data change notifications
     */
    fun listen(data: Map<String, Any?>?, handler: (doc: DocumentSnapshot?) -> Unit) {
        // On error the snapshot is logged and dropped, and handler is not called. A successful
        // snapshot may still describe a document that does not exist yet.
        listener = collection.document(key).addSnapshotListener { documentSnapshot, firebaseFirestoreException ->
            if (firebaseFirestoreException != null) {
                Log.e(LOG_TAG, "Listen Error for $key: $firebaseFirestoreException")
                return@addSnapshotListener
            }

            handler(documentSnapshot)
        }

        // Create the document with the supplied data, if any. Note this
        // call will not overwrite the active listener set above.
        data?.let {
            // Creation is asynchronous and starts after the listener is attached, so a newly
            // created document reaches handler through the listener.
            create(it)
        }
    }

    /**
     * Remove/cancel the update listener
     *
     */
    open fun remove() {
        // Does nothing when listen was never called.
        listener?.remove()
    }

    /**
     * Update the document with specific [data]
     *
     * @param data: Data to be applied to the current state of the remote document.
     *
     * @param onFailure: Optional failure handler. If no handler is supplied, the default
     * action will Log failure information to the console.
     */
    fun update(data: Map<String, Any?>, onFailure: ((exception: Exception) -> Unit)? = null) {
        val docRef = collection.document(key)
        // Copies the map so the caller's map is not changed. ownerId is written on every update
        // and replaces any owner value the caller passed.
        val docRefData = data.toMutableMap()
        docRefData[ownerIdKey] = ownerId

        // Execute the server update
        docRef.update(docRefData)
            .addOnFailureListener { exception ->
                onFailure?. let {
                    // A supplied onFailure replaces the default log entry, so only one of the two
                    // runs. Firestore update fails when the document does not exist yet.
                    it(exception)
                } ?: run {
                    Log.w(LOG_TAG, "Document update error: $key $data", exception)
                }
            }
    }

    /**
     * Internal method to create the document
     *
     * This method will *not* overwrite an existing.
     *
     * @param data: Initial document data. If null, the document is still created with
     * the `owner_id`, `key` and `timestamp` fields.
     */
    private fun create(data: Map<String, Any?>?) {
        val docRef = collection.document(key)
        // Null data still creates a document holding only the owner, key and timestamp fields.
        val docRefData = data?.toMutableMap() ?: mutableMapOf<String, Any?>()
        docRefData[ownerIdKey] = ownerId
        docRefData[GENERIC_KEY_FIELD] = key
        // The timestamp is filled in by the server on write, not taken from the device clock.
        docRefData[GENERIC_TIMESTAMP_FIELD] = FieldValue.serverTimestamp()

        // Only write the document when it doesn't exist yet
        docRef.get().addOnSuccessListener { document ->
            if (document.data == null) {
                // document.data is null when the document does not exist. The get has no failure
                // listener, so a failed read creates nothing.
                Log.i(LOG_TAG, "Creating Document $key")

                // Execute the server update
                docRef.set(docRefData, SetOptions.merge())
                    .addOnFailureListener { exception ->
                        Log.w(LOG_TAG, "Document set error: $key", exception)
                    }
            }
        }
    }

    /**
     * Companion Firestore collection managers
     *
     */
    companion object {
        /**
         * Generic field definition for the `key` field.
         */
        const val GENERIC_KEY_FIELD         = "key"

        /**
         * Generic field definitions for the `owner_id` field.
         */
        const val GENERIC_OWNER_ID_FIELD    = "owner_id"

        /**
         * Generic field definition for the `timestamp` field.
         */
        const val GENERIC_TIMESTAMP_FIELD   = "timestamp"

        /**
         * Get a manager for the Users [CollectionReference]
         *
         */
        fun getUsersManager(userId: String): CloudUsersManager {
            val collection = Firebase.firestore.collection(CollectionName.USERS.value)
            return CloudUsersManager(userId, collection)
        }

        /**
         * Get a manager for the Probes [CollectionReference]
         *
         */
        fun getProbesManager(ownerId: String, userKey: String, probeSerial: String): CloudProbesManager {
            val collection = Firebase.firestore.collection(CollectionName.PROBES.value)
            return CloudProbesManager(ownerId, userKey, probeSerial, collection)
        }

        /**
         * Get a manager for the Probe Status [CollectionReference]
         *
         */
        fun getProbeStatusManager(ownerId: String,
                                  userKey: String,
                                  probeSerial: String,
                                  analytics: AnalyticsManager): CloudProbeStatusManager {
            // Status managers nest under the probe document, for example probes/<ProbeKey(userKey,
            // serial)>/probe_status.
            val docKey    = CloudProbesManager.key(userKey, probeSerial)
            val collection = Firebase.firestore.collection(CollectionName.PROBES.value).document(docKey)
                .collection(CollectionName.PROBE_STATUS.value)
            return CloudProbeStatusManager(ownerId, userKey, probeSerial, collection, analytics)
        }

        /**
         * Generate a user document key value
         *
         */
        fun UserKey(name: String): String = CloudUserDocument.key(name)

        /**
         * Generate a probe document key value
         *
         */
        fun ProbeKey(userKey: String, serialNumber: String): String = CloudProbeDocument.key(userKey, serialNumber)
    }
}
