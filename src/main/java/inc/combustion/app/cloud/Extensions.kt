package inc.combustion.app.cloud

import android.util.Log
import inc.combustion.app.data.Timestamp
import inc.combustion.framework.service.Probe
import java.security.MessageDigest
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Get the Logger tag from the Class simple name (include $Companion objects).
 */
val Any.LOG_TAG : String
    inline get() = this::class.java.simpleName + ".Cloud"

/**
 * Convert any object into a map of [String], [Any] objects.
 */
fun Any?.toFirestoreMap(): Map<String, Any>? =
    this as? Map<String, Any>

/**
 * Convert any array into a list of [Double] objects.
 */
fun Any?.toFirestoreDoubleList(): List<Double>? =
    (this as? List<*>)?.map { it?.fromFirestoreToDouble() ?: 0.0 }

/**
 * Convert any array into a list of [Boolean] objects.
 */
fun Any?.toFirestoreBooleanList(): List<Boolean>? {
    try {
        return (this as? List<*>)?.map { it as Boolean }
    } catch (e: Exception) {
        // Any non-Boolean element fails the whole list, returning null rather than a partial list.
        Log.e("Extensions", "Error parsing Firestore boolean list", e)
        return null
    }
}

/**
 * Convert any array into a list of [Map] objects.
 */
fun Any?.toFirestoreAnyMapList(): List<Map<String, Any>>? =
    this as? List<Map<String, Any>>

/**
 * Name-based (version 5, SHA-1) UUID of [name] in this namespace.
 */
fun UUID.v5UUID(name: String) : UUID =
    MessageDigest.getInstance("SHA-1")
        .apply { update(toBytes()); update(name.toByteArray()) }
        .digest()
        .also { it[6] = (it[6].toInt() and 0x0F or 0x50).toByte() }
        .also { it[8] =  (it[8].toInt() and 0x3F or 0x80).toByte() }
        .let { fromBytes(it) }

/**
 * Big-endian layout, e.g. mostSignificantBits 0x0102030405060708 gives bytes 01 to 08.
 */
inline private fun UUID.toBytes() : ByteArray = ByteArray(16).let { bytes ->
    val most = mostSignificantBits
    val least = leastSignificantBits
    for (i in 0..7) bytes[i] = (most shr ((7 - i) * 8) and 255).toByte()
    for (i in 8..15) bytes[i] = (least shr ((15 - i) * 8) and 255).toByte()
    bytes
}

inline private fun fromBytes(data: ByteArray): UUID =
    ( (data.take(8).fold(0L) { acc, c -> (acc shl 8) or (c.toLong() and 0xFF) }) to
        (data.takeLast(8).fold(0L) { acc, c -> (acc shl 8) or (c.toLong() and 0xFF) })
        ).let { UUID(it.first, it.second) }

inline fun UUID.toFirestoreKey() : String =
    toString().uppercase(Locale.ROOT)

/**
 * [user] must be a UUID string, otherwise UUID.fromString throws IllegalArgumentException. The
 * same user and serial always yield the same key.
 */
fun Probe.key(user: String): String =
    UUID.fromString(user).let { it.v5UUID(this.serialNumber).toFirestoreKey() }

inline fun Date?.isStaleStatusNotification() =
    this?.let { Timestamp(it.time) }.isStaleStatusNotification()

/**
 * Null, or older than 90 seconds, counts as stale.
 */
inline fun Timestamp?.isStaleStatusNotification() =
    this == null || this.timestamp < (Timestamp.now - 90 * 1000L)

inline fun Date?.isStalePrediction() =
    this?.let { Timestamp(it.time) }.isStalePrediction()

/**
 * Null, or older than 60 seconds, counts as stale.
 */
inline fun Timestamp?.isStalePrediction() =
    this == null || this.timestamp < (Timestamp.now - 60 * 1000L)

/**
 * Any other type, including Float or String, reads as 0.0.
 */
fun Any.fromFirestoreToDouble(): Double = when (this) {
    is Long -> this.toDouble()
    is Int -> this.toDouble()
    is Double -> this
    else -> 0.0
}
