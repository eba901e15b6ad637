// Stand-in for com.google.firebase.firestore.FirebaseFirestore (firebase-firestore, not served here): an
// in-process, in-memory document store with Firestore's value rules (whole numbers as Long, enums as names,
// dates and server timestamps as Timestamp, explicit nulls kept) and snapshot listeners.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import java.util.Date

class FirebaseFirestore internal constructor() {
    private val documents = HashMap<String, Map<String, Any?>>()
    private val listeners = HashMap<String, MutableList<EventListener<DocumentSnapshot>>>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun snapshot(path: String) = synchronized(this) { DocumentSnapshot(documents[path]?.let(::copy)) }

    internal fun listen(path: String, listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        synchronized(this) { listeners.getOrPut(path) { mutableListOf() } += listener }
        listener.onEvent(snapshot(path), null)
        return ListenerRegistration { synchronized(this) { listeners[path]?.remove(listener) } }
    }

    /** Paths of the documents directly under [collectionPath] holding every value of [fields], as a backend's query finds them. */
    internal fun find(collectionPath: String, fields: Map<String, Any?>): List<String> = synchronized(this) {
        documents.filter { (path, doc) -> path.substringBeforeLast('/') == collectionPath && fields.all { (k, v) -> doc[k] == v } }
            .keys.toList()
    }

    /** Applies [change] to a copy of the document and tells the listeners when the data changed. */
    internal fun write(path: String, mustExist: Boolean, change: (MutableMap<String, Any?>) -> Unit): Task<Void> {
        val (toNotify, snapshot) = synchronized(this) {
            val old = documents[path]
            if (old == null && mustExist) {
                return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: No document to update: $path"))
            }
            val new = old?.let(::copy) ?: LinkedHashMap()
            change(new)
            if (new == old) return Tasks.forResult(null)
            documents[path] = new
            listeners[path].orEmpty().toList() to DocumentSnapshot(copy(new))
        }
        toNotify.forEach { it.onEvent(snapshot, null) }
        return Tasks.forResult(null)
    }

    internal companion object {
        val instance = FirebaseFirestore()

        @Suppress("UNCHECKED_CAST")
        fun copy(map: Map<String, Any?>): MutableMap<String, Any?> =
            map.mapValuesTo(LinkedHashMap()) { (_, v) -> copyValue(v) }

        private fun copyValue(v: Any?): Any? = when (v) {
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") copy(v as Map<String, Any?>)
            is List<*> -> v.mapTo(ArrayList()) { copyValue(it) }
            else -> v
        }

        /** A written value as Firestore stores it; [old] is the stored value the field-value sentinels act on. */
        fun value(v: Any?, old: Any?): Any? = when (v) {
            null, is String, is Boolean, is Long, is Double, is Timestamp -> v
            is Int, is Short, is Byte -> (v as Number).toLong()
            is Float -> v.toDouble()
            is Enum<*> -> v.name
            is Date -> Timestamp(v)
            is FieldValue -> v.apply(old)
            is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, e) -> k as String to value(e, null) }
            is List<*> -> v.map { value(it, null) }
            is Array<*> -> v.map { value(it, null) }
            else -> throw IllegalArgumentException("Unsupported type for a document field: ${v.javaClass.name}")
        }
    }
}
