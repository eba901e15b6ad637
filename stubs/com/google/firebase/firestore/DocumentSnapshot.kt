// Stand-in for com.google.firebase.firestore.DocumentSnapshot (firebase-firestore, not served here): a copy of
// one document's data at one moment; null data means the document does not exist.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(private val fields: Map<String, Any?>?) {
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields?.let { FirebaseFirestore.copy(it) as Map<String, Any> }

    /** [field] may be a dotted path into nested maps. */
    fun get(field: String): Any? =
        field.split('.').fold(fields as Any?) { value, name -> (value as? Map<*, *>)?.get(name) }

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()
}
