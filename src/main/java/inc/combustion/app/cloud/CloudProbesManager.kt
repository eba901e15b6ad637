/*
 * Keeps one probe's Firestore document, keyed by user key and serial number, in sync with the app.
 * The document is not read until listen registers a document built from the manager's identity
 * fields and starts the snapshot callback. After that, each parsed snapshot that carries a server
 * timestamp becomes the latest value of the document flow. Each setter compares its value with
 * that latest snapshot and writes only the changed field. Before the first snapshot arrives, the
 * comparison finds nothing to match, so the write goes ahead.
 */
package inc.combustion.app.cloud

import com.google.firebase.firestore.CollectionReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CloudProbesManager(
    ownerId: String,
    val userKey: String,
    val serialNumber: String,
    collection: CollectionReference
) : CloudFirestoreManager(key(userKey, serialNumber), ownerId, "owner_id", collection) {
    /**
     * The key is built by CloudProbeDocument.key, so this manager and the probe document use the
     * same key for the same user and serial.
     */
    companion object {
        fun key(userKey: String, serialNumber: String) =
            CloudProbeDocument.key(userKey, serialNumber)
    }

    /**
     * Holds null until the first server-stamped snapshot is parsed. Being a StateFlow, it keeps
     * only the newest value.
     */
    private val _document = MutableStateFlow<CloudProbeDocument?>(null)
    val document = _document.asStateFlow()

    fun listen(
        probeDoc: CloudProbeDocument? = null
    ): StateFlow<CloudProbeDocument?> {
        // Passes the same four arguments, in the same order, as the fallback constructor, so the
        // manager's own owner, key, serial and user key are used even when a document is given.
        val doc = probeDoc?.copy(
            ownerId,
            key,
            serialNumber,
            userKey
        ) ?: CloudProbeDocument(ownerId, key, serialNumber, userKey)

        this.listen(doc.toFirestore()) { docSnapshot ->
            docSnapshot?.let {
                CloudProbeDocument.fromFirestore(it.data)?.let { probeDoc ->
                    // Only emit documents that have been written by the server
                    if (probeDoc.timestamp != null) {
                        _document.tryEmit(probeDoc)
                    }
                }
            }
        }

        return document
    }

    /**
     * Update device MAC address if required.
     * @param mac MAC address to be written.
     */
    fun setMac(mac: String) {
        // An empty MAC is never written.
        if (mac == "") {
            return
        }

        // Matching the last snapshot skips a redundant write. When no snapshot has arrived yet,
        // this is null and the write proceeds.
        if (document.value?.mac == mac) {
            return
        }

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["mac"] = mac
        }

        update(updates, null)
    }

    fun setSku(sku: String?) {
        if (sku == null) {
            return
        }

        if (document.value?.sku == sku) {
            return
        }

        document.value?.sku

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["sku"] = sku
        }

        update(updates, null)
    }

    fun setManufacturingLot(manufacturingLot: String?){
        if (manufacturingLot == null) {
            return
        }

        if (document.value?.manufacturingLot == manufacturingLot){
            return
        }

        document.value?.manufacturingLot

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["manufacturing_lot"] = manufacturingLot
        }

        update(updates, null)
    }

    fun setName(name: String) {
        if (document.value?.preferences?.name == name) {
            return
        }

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["preferences.name"] =
                name
        }
        update(updates, null)
    }

    fun setTemperatureUnits(temperatureUnit: CloudProbeDocument.Preferences.TemperatureUnit) {
        if (document.value?.preferences?.temperatureUnit == temperatureUnit) {
            return
        }

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["preferences.temperature_unit"] =
                temperatureUnit
        }
        update(updates, null)
    }

    fun setShowTenths(showTenths: Boolean) {
        if (document.value?.preferences?.showTenths == showTenths) {
            return
        }

        val updates = mutableMapOf<String, Any?>().also { map ->
            map["preferences.show_tenths"] =
                showTenths
        }
        update(updates, null)
    }

    fun update(probeDoc: CloudProbeDocument) {
        update(probeDoc.toFirestore())
    }
}
