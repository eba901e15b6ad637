/*
 * Keeps the latest status of one probe in a StateFlow, fed by a Firestore listener from
 * CloudFirestoreManager, which is given the key "current" and the owner-id field name. listen
 * seeds the superclass with a status document stamped with this manager's owner id. On each
 * snapshot it parses the document, drops any without a timestamp, stores the rest in currentDoc
 * and document, and logs the session's sequence range. Until listen delivers a timestamped
 * snapshot, the flow holds null.
 */
package inc.combustion.app.cloud

import android.util.Log
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import inc.combustion.app.managers.AnalyticsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CloudProbeStatusManager(
    ownerId: String,
    userKey: String,
    val serialNumber: String,
    collection: CollectionReference,
    private val analytics: AnalyticsManager
): CloudFirestoreManager(
    key = "current",
    ownerId = ownerId,
    ownerIdKey = "owner_id",
    collection = collection
) {
    /**
     * Used only to tag log lines. It uses the same derivation as CloudProbeDocument.key, so a
     * userKey that is not a UUID string makes construction throw.
     */
    private val parentKey = CloudProbeDocument.key(userKey, serialNumber)
    private val _document = MutableStateFlow<CloudProbeStatusDocument?>(null)
    val document = _document.asStateFlow()
    private var currentDoc: CloudProbeStatusDocument? = null

    fun listen(
        document: CloudProbeStatusDocument? = null
    ): StateFlow<CloudProbeStatusDocument?> {
        // The owner id is always replaced with this manager's, whether a document is passed in or
        // a blank one is created.
        val document = document?.copy(
            ownerId = this.ownerId
        ) ?: CloudProbeStatusDocument(
            ownerId = this.ownerId
        )

        super.listen(data = document.toFirestore()) { snapshot: DocumentSnapshot? ->
            if (snapshot != null) {
                // A null snapshot parse or a missing timestamp is skipped, leaving the previous
                // value in the flow.
                val statusDocument = snapshot
                    .let { CloudProbeStatusDocument.fromFirestore(it) }
                    .takeIf { it?.timestamp != null }

                if ((statusDocument != null) && (statusDocument.timestamp != null)) {
                    currentDoc = statusDocument
                    // tryEmit on a MutableStateFlow always succeeds. A document equal to the
                    // current one does not notify collectors again.
                    _document.tryEmit(statusDocument)

                    Log.d(
                        LOG_TAG,
                        String.format(
                            "SYNC__(PROBE:%s): ${statusDocument.sessionID}: (%d-%d)",
                            parentKey,
                            statusDocument.minSequenceNumber,
                            statusDocument.maxSequenceNumber
                        )
                    )
                }

            }
        }

        // Each call returns the same read-only flow.
        return this.document
    }
}
