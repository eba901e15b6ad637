// Stand-in for com.google.firebase.firestore.FieldValue (firebase-firestore, not served here): sentinels the
// in-memory FirebaseFirestore stand-in resolves against the stored field when it writes.
package com.google.firebase.firestore

import com.google.firebase.Timestamp

abstract class FieldValue private constructor() {
    internal abstract fun apply(old: Any?): Any?

    private class ServerTimestamp : FieldValue() {
        // This stub takes the device clock at the moment of the write, whereas Firestore stores
        // the server's time.
        override fun apply(old: Any?) = Timestamp.now()
    }

    private class ArrayUnion(val elements: List<Any?>) : FieldValue() {
        override fun apply(old: Any?): Any? {
            val list = (old as? List<*>)?.toMutableList() ?: mutableListOf()
            elements.forEach { if (it !in list) list += it }
            return list
        }
    }

    private class ArrayRemove(val elements: List<Any?>) : FieldValue() {
        override fun apply(old: Any?): Any? = (old as? List<*>).orEmpty().filter { it !in elements }
    }

    companion object {
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp()

        @JvmStatic
        fun arrayUnion(vararg elements: Any): FieldValue = ArrayUnion(elements.map { FirebaseFirestore.value(it, null) })

        @JvmStatic
        fun arrayRemove(vararg elements: Any): FieldValue = ArrayRemove(elements.map { FirebaseFirestore.value(it, null) })
    }
}
