package inc.combustion.app.cloud

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import java.util.Date
import java.util.UUID

/**
 * This class represents a "User Document" in Firestore and provides helper methods to serialize and
 * deserialize to and from the the document format.
 */
data class CloudUserDocument(
    val key: String,
    val uid: String,
    val timestamp: Date? = null,
    val associations: List<Association>? = null,
    val unassociations: List<Association>? = null,
    val preferences: CloudUserDocument.Preferences? = null
) {
    companion object {
        // Key related fields and UUIDv5 namespace
        const val KEY_NAMESPACE_UUID: String = "c6639a3c-0b0a-4dd9-8cc1-046a2da8a5f1"

        // Field names
        const val TIMESTAMP_FIELD = "timestamp"
        const val KEY_FIELD = "key"
        const val UID_FIELD = "uid"
        const val ASSOCIATIONS_FIELD = "associations"
        const val UNASSOCIATIONS_FIELD = "unassociations"
        const val USER_PREFERENCES_FIELD = "preferences"

        /**
         * Returns a unique UUIDv5 user key based on a "unique" user name.
         *
         * @param name A unique user name
         *
         * @return A string representation of a UUIDv5 generated from the
         *         namespace of [KEY_NAMESPACE_UUID] and the input string.
         */
        fun key(name: String): String {
            // Generate UUIDv5
            val uuid = UUID.fromString(KEY_NAMESPACE_UUID)
            // UUIDv5 is deterministic, so the same name under this namespace always gives the same
            // key.
            return uuid.v5UUID(name).toFirestoreKey()
        }

        /**
         * Creates a [CloudUserDocument] from Firestore data. Returns `null` if the input data doesn't
         * constitute a valid user document.
         *
         * @param data Firestore document data.
         *
         * @return A [CloudUserDocument], or `null` if the document format is invalid.
         */
        fun fromFirestore(data: Map<String, Any?>?): CloudUserDocument? {
            // Key and uid are required. Timestamp, preferences and the association lists are
            // optional.
            if (data == null) {
                return null
            }

            // Get and check values. Note simple elements must exist.
            val key = data[KEY_FIELD] ?: return null
            val uid = data[UID_FIELD] ?: return null

            val timestamp = data[TIMESTAMP_FIELD]
            val userPreferences = data[USER_PREFERENCES_FIELD]
            val associations = data[ASSOCIATIONS_FIELD]
            val unassociations = data[UNASSOCIATIONS_FIELD]

            // Process into an association list of verified non-null entries
            val associationList = associations?.let { assoc ->
                mutableListOf<Association>().also { list ->
                    assoc.toFirestoreAnyMapList()?.forEach { map ->
                        Association.fromFirestore(map)?.let { association ->
                            list.add(association)
                        }
                    }
                }
            }

            val unassociationList = unassociations?.let { assoc ->
                mutableListOf<Association>().also { list ->
                    assoc.toFirestoreAnyMapList()?.forEach { map ->
                        Association.fromFirestore(map)?.let { association ->
                            list.add(association)
                        }
                    }
                }
            }


            // A present key, uid or timestamp of the wrong type makes these casts throw
            // ClassCastException instead of returning null.
            return CloudUserDocument(
                key = key as String,
                uid = uid as String,
                timestamp = (timestamp as Timestamp?)?.toDate(),
                associations = associationList,
                unassociations = unassociationList,
                preferences = Preferences.fromFirestore(
                    userPreferences?.let { it.toFirestoreMap() }
                )
            )
        }
    }

    /**
     * Converts this [CloudUserDocument] into a document format that can be written into Firestore.
     *
     * @return This [CloudUserDocument] in the Firestore format.
     */
    fun toFirestore(): MutableMap<String, Any?> {
        val associationMaps: MutableList<MutableMap<String, Any?>>? = associations?.let { assoc ->
            mutableListOf<MutableMap<String, Any?>>().also { list ->
                assoc.forEach { entry ->
                    list.add(entry.toFirestore())
                }
            }
        }

        val unassociationMaps: MutableList<MutableMap<String, Any?>>? = unassociations?.let { assoc ->
            mutableListOf<MutableMap<String, Any?>>().also { list ->
                assoc.forEach { entry ->
                    list.add(entry.toFirestore())
                }
            }
        }

        return mutableMapOf<String, Any?>().also { map ->
            map[KEY_FIELD] = key
            // The timestamp property is never written. Every write asks the server to stamp the
            // time.
            map[TIMESTAMP_FIELD] = FieldValue.serverTimestamp()
            map[UID_FIELD] = uid
            // Null lists are stored as explicit null fields, not left out.
            map[ASSOCIATIONS_FIELD] = associationMaps
            map[UNASSOCIATIONS_FIELD] = unassociationMaps
            map[USER_PREFERENCES_FIELD] = preferences?.toFirestore()
        }
    }

    data class Preferences(val usdaSafeOptIn: Boolean = false) {
        companion object {
            const val USDA_SAFE_KEY_FIELD: String = "usda_safe_opt_in"
            fun fromFirestore(data: Map<String, Any?>?): Preferences? {
                if(data == null) {
                    return null
                }

                // A missing opt-in flag makes the whole Preferences null rather than defaulting to
                // false. A non-Boolean value throws at the cast.
                val usdaSafeOptIn = data[USDA_SAFE_KEY_FIELD] ?: return null

                return Preferences(
                    usdaSafeOptIn = usdaSafeOptIn as Boolean
                )
            }
        }

        fun toFirestore(): MutableMap<String, Any?> = mutableMapOf<String, Any?>().also { map ->
            map[USDA_SAFE_KEY_FIELD] = usdaSafeOptIn
        }
    }

    data class Association(
        val deviceKey: String,
        val serialNumber: String,
        val type: Type?,
    ) {
        companion object {
            // Field names
            const val DEVICE_KEY_FIELD = "device_key"
            const val SERIAL_NUMBER_FIELD = "serial_number"
            const val TYPE_FIELD = "type"

            /**
             * Creates an [Association] from Firestore data. Returns `null` if the input data doesn't
             * constitute a valid association.
             *
             * @param data Firestore data.
             *
             * @return An [Association], or `null` if the document format is invalid.
             */
            fun fromFirestore(data: Map<String, Any?>?): Association? {
                if (data == null) {
                    return null
                }

                // Get and check values
                val deviceKey = data[DEVICE_KEY_FIELD] ?: return null
                val serialNumber = data[SERIAL_NUMBER_FIELD] ?: return null
                // The type field may be missing or null, and an unknown string such as "SENSOR"
                // also yields an Association whose type is null.
                val type = data[TYPE_FIELD]

                return Association(
                    deviceKey = deviceKey as String,
                    serialNumber = serialNumber as String,
                    type = (type as String?)?.let { Type.fromFirestore(it) }
                )
            }
        }

        /**
         * Converts this [Association] into a data format that can be written into Firestore.
         *
         * @return An [Association] in the Firestore format.
         */
        fun toFirestore(): MutableMap<String, Any?> = mutableMapOf<String, Any?>().also { map ->
            map[DEVICE_KEY_FIELD] = deviceKey
            map[SERIAL_NUMBER_FIELD] = serialNumber
            // A null type is written as null, and reading it back in fromFirestore gives an
            // Association whose type is null.
            map[TYPE_FIELD] = type?.toFirestore()
        }

        /**
         * Returns a string representation of this object
         *
         * @return String representation of this object
         */
        override fun toString(): String {
            // For example, serialNumber "1000A", deviceKey "k1" and type PROBE give
            // "Association(1000A): (k1 PROBE)".
            return "${javaClass.simpleName}($serialNumber): ($deviceKey $type)"
        }

        /**
         * Association type.
         */
        enum class Type {
            // Association with a probe
            PROBE;

            fun toFirestore(): String {
                // This when is exhaustive, so a new constant needs a string here and a matching
                // case in fromFirestore.
                return when (this) {
                    PROBE -> "PROBE"
                }
            }

            companion object {
                fun fromFirestore(value: String): Type? {
                    // The match is case-sensitive, so "probe" gives null.
                    return when (value) {
                        "PROBE" -> PROBE
                        else -> null
                    }
                }
            }
        }
    }
}
