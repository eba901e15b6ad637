package inc.combustion.app.cloud

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * CloudUsersManager
 *
 * Manages Firestore listening for CloudUserDocument.
 * Provides a reactive StateFlow of the CloudUserDocument based on the
 * authenticated user's uid.
 *
 * Dependencies:
 * - uid: String - The authenticated user's uid
 * - CollectionReference: Firestore collection reference
 *
 */

internal class CloudUsersManager @Inject constructor(
    val uid: String,
    collection: CollectionReference) :
    CloudFirestoreManager(
        CloudUserDocument.key(uid),
        uid,
        "uid",
        collection) {

    // ==================== State Management ====================

    /**
     * The CloudUserDocument.
     */
    private val _document = MutableStateFlow<CloudUserDocument?>(null)

    /**
     * The Cloud User Document.
     */
    val document = _document.asStateFlow()

    /**
     * Listen to the Cloud User Document.
     */
    fun listen(document: CloudUserDocument? = null): StateFlow<CloudUserDocument?> {
        // The passed document is always re-keyed to this manager's key and uid, so a
        // caller-supplied copy cannot point at another user's record.
        super.listen((document?.copy(key, uid) ?: CloudUserDocument(key, uid)).toFirestore()) { snapshot ->
            snapshot?.let {
                // Snapshots without a timestamp are skipped, so the flow only ever carries
                // documents that have one; a null snapshot or unparsable data emits nothing.
                CloudUserDocument.fromFirestore(it.data)?.takeIf { doc -> doc.timestamp != null }?.let {doc ->
                    _document.tryEmit(doc)
                }
            }
        }
        // Returns the shared flow, which stays null until a qualifying snapshot arrives.
        return this.document
    }
    /**
     * Whether the probe is associated by the Cloud User Document.
     */
    fun isAssociated(serialNumber: String): Boolean =
        document.value
            ?.associations
            ?.any { it.deviceKey == ProbeKey(key, serialNumber) } == true

    /**
     * Add the probe associations to the Cloud User Document.
     */
    fun addProbeAssociations(association: List<CloudUserDocument.Association>) =
        association.filter{ !isAssociated(it.serialNumber) }.forEach {
            // Filtering reads the last emitted document, so repeated calls before the next
            // snapshot can send the same update again. Each write moves the association from
            // "unassociations" to "associations" atomically and refreshes the server timestamp.
            super.update(
                mapOf(
                    "associations" to FieldValue.arrayUnion(it.toFirestore()),
                    "unassociations" to FieldValue.arrayRemove(it.toFirestore()),
                    "timestamp" to FieldValue.serverTimestamp()),
                null)
        }

    /**
     * Remove the probe associations from the Cloud User Document.
     */
    fun removeProbeAssociations(association: List<CloudUserDocument.Association>) =
        association.filter{ isAssociated(it.serialNumber) }.forEach {
            // Mirror of addProbeAssociations: moves the association back to "unassociations" in
            // one write.
            super.update(
                mapOf(
                    "associations" to FieldValue.arrayRemove(it.toFirestore()),
                    "unassociations" to FieldValue.arrayUnion(it.toFirestore()),
                    "timestamp" to FieldValue.serverTimestamp()),
                null)
        }

    /**
     * acknowledge and set the food safe opt in to the Cloud User Document.
     */
    fun setFoodSafeAcknowledged(isAcknowledged: Boolean) =
        if (document.value?.preferences?.usdaSafeOptIn != isAcknowledged)
            /**
             * Writes only when the stored value differs; with no document yet, any value counts as
             * different and is written.
             */
            super.update(mapOf("preferences.usda_safe_opt_in" to isAcknowledged), null)
        else Unit
}
