// Stand-in for com.google.firebase.firestore.DocumentReference (firebase-firestore, not served here): reads and
// writes one document of the in-memory FirebaseFirestore stand-in.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, private val path: String) {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(firestore.snapshot(path))

    /** The listener gets the current state at once (null data when the document is absent), then every change. */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(path, listener)

    /** Merges [data] (a map; keys are field names, nested maps merge) into the document, creating it if absent. */
    fun set(data: Any, options: SetOptions): Task<Void> {
        val fields = data as? Map<*, *> ?: throw IllegalArgumentException("Only maps can be written here")
        return firestore.write(path, mustExist = false) { merge(it, fields) }
    }

    /** Keys are field paths ("a.b" is field b of map a). Fails when the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> = firestore.write(path, mustExist = true) { doc ->
        data.forEach { (fieldPath, value) ->
            val names = fieldPath.split('.')
            var map = doc
            names.dropLast(1).forEach { name ->
                @Suppress("UNCHECKED_CAST")
                map = map[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { map[name] = it }
            }
            map[names.last()] = FirebaseFirestore.value(value, map[names.last()])
        }
    }

    private fun merge(target: MutableMap<String, Any?>, source: Map<*, *>) {
        source.forEach { (k, v) ->
            val key = k as String
            val old = target[key]
            if (v is Map<*, *> && old is MutableMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                merge(old as MutableMap<String, Any?>, v)
            } else {
                target[key] = FirebaseFirestore.value(v, old)
            }
        }
    }
}
