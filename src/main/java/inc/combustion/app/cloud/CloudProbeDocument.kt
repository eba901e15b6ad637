/*
 * Converts a probe record between Firestore field maps and Kotlin data classes, including nested
 * preferences and a temperature unit enum that maps to both the stored string and the app's
 * TemperatureUnits. fromFirestore returns null for a null map or when owner id, key, serial number
 * or user key is missing. toFirestore writes the same field names back, nesting preferences as
 * their own map. The key helper derives the document key from the user key and serial number.
 */
package inc.combustion.app.cloud

import com.google.firebase.Timestamp
import com.google.firebase.firestore.FieldValue
import inc.combustion.app.data.TemperatureUnits
import java.util.Date
import java.util.UUID

/**
 * The timestamp property is only filled when reading; toFirestore ignores it and writes a server
 * timestamp instead.
 */
data class CloudProbeDocument (
    var ownerId: String,
    var key: String,
    var serialNumber: String,
    var userKey: String,
    var mac: String? = null,
    val timestamp: Date? = null,
    val sku: String? = null,
    val manufacturingLot: String? = null,
    val preferences: Preferences? = null
) {
    /**
     * showTenths defaults to false only when constructed directly; Preferences.fromFirestore
     * passes null when the field is absent.
     */
    data class Preferences(
        val name: String? = null,
        val latestPhoto: String? = null,
        val temperatureUnit: TemperatureUnit? = null,
        val showTenths: Boolean? = false
    ) {
        enum class TemperatureUnit {
            CELSIUS,
            FAHRENHEIT
            ;

            companion object {
                /**
                 * Matching is exact and case-sensitive, so any other string, such as "celsius",
                 * yields null rather than throwing, and reads as no unit preference.
                 */
                fun fromFirestore(value: String): TemperatureUnit? {
                    return when (value) {
                        "CELSIUS" -> CELSIUS
                        "FAHRENHEIT" -> FAHRENHEIT
                        else -> null
                    }
                }

                /**
                 * The when has no else branch, so adding a value to TemperatureUnits stops this
                 * compiling until it is mapped here.
                 */
                fun fromApp(value: TemperatureUnits): TemperatureUnit {
                    return when (value) {
                        TemperatureUnits.CELSIUS -> CELSIUS
                        TemperatureUnits.FAHRENHEIT -> FAHRENHEIT
                    }
                }
            }

            /**
             * These strings are the ones fromFirestore accepts, so a unit round-trips unchanged.
             */
            fun toFirestore(): String {
                return when (this) {
                    CELSIUS -> "CELSIUS"
                    FAHRENHEIT -> "FAHRENHEIT"
                }
            }

            fun toApp(): TemperatureUnits {
                return when (this) {
                    CELSIUS -> TemperatureUnits.CELSIUS
                    FAHRENHEIT -> TemperatureUnits.FAHRENHEIT
                }
            }
        }
        companion object {
            const val NAME_FIELD = "name"
            const val LATEST_PHOTO_FIELD = "latest_photo"
            const val TEMPERATURE_UNIT_FIELD = "temperature_unit"
            const val SHOW_TENTHS_FIELD = "show_tenths"

            /**
             * Missing keys become null, but a present value of another type, such as a number
             * under name, throws ClassCastException. The unit string goes through
             * TemperatureUnit.fromFirestore, so an unknown unit becomes null.
             */
            fun fromFirestore(data: Map<String, Any>?): Preferences? {
                if (data == null) {
                    return null
                }
                return Preferences(
                    name = data[NAME_FIELD] as String?,
                    latestPhoto = data[LATEST_PHOTO_FIELD] as String?,
                    temperatureUnit = (data[TEMPERATURE_UNIT_FIELD] as String?)?.let { TemperatureUnit.fromFirestore(it) },
                    showTenths = data[SHOW_TENTHS_FIELD] as Boolean?
                )
            }
        }

        /**
         * Null properties stay in the map as null entries rather than being left out, so a write
         * using this map sets those fields to null.
         */
        fun toFirestore(): Map<String, Any?> {
            return mutableMapOf(
                NAME_FIELD to name,
                LATEST_PHOTO_FIELD to latestPhoto,
                TEMPERATURE_UNIT_FIELD to temperatureUnit?.toFirestore(),
                SHOW_TENTHS_FIELD to showTenths
            )
        }
    }

    companion object {
        const val OWNER_ID_FIELD = "owner_id"
        const val KEY_FIELD = "key"
        const val SERIAL_NUMBER_FIELD = "serial_number"
        const val MAC_FIELD = "mac"
        const val USER_KEY_FIELD = "user_key"
        const val TIMESTAMP_FIELD = "timestamp"
        const val SKU_FIELD = "sku"
        const val MANUFACTURING_LOT_FIELD = "manufacturing_lot"
        const val PREFERENCES_FIELD = "preferences"

        // The probe key is a v5 UUID of the serial number in the user's UUID namespace.
        fun key(userKey: String, serialNumber: String): String {
            // UUID.fromString throws IllegalArgumentException if userKey is not a UUID string.
            val userKey = UUID.fromString(userKey)
            val key = userKey.v5UUID(serialNumber)
            return key.toFirestoreKey()
        }

        fun fromFirestore(data: Map<String, Any>?): CloudProbeDocument? {
            if (data == null) {
                return null
            }

            // Only the presence of these required fields is checked here; mac may be absent.
            val ownerId = data[OWNER_ID_FIELD] ?: return null
            val key = data[KEY_FIELD] ?: return null
            val serialNumber = data[SERIAL_NUMBER_FIELD] ?: return null
            val mac = data[MAC_FIELD]
            val userKey = data[USER_KEY_FIELD] ?: return null

            // Firestore returns stored timestamps as Timestamp, which is converted to Date.
            val timestamp = (data[TIMESTAMP_FIELD] as Timestamp?)?.toDate()
            val sku = data[SKU_FIELD] as String?
            val manufacturingLot = data[MANUFACTURING_LOT_FIELD] as String?
            val preferences = Preferences.fromFirestore(data[PREFERENCES_FIELD]?.toFirestoreMap())

            // The required values are cast only here, so a present value of the wrong type throws
            // ClassCastException instead of returning null.
            return CloudProbeDocument(
                ownerId = ownerId as String,
                key = key as String,
                serialNumber = serialNumber as String,
                mac = mac as String?,
                userKey = userKey as String,
                timestamp = timestamp,
                sku = sku,
                manufacturingLot = manufacturingLot,
                preferences = preferences
            )
        }
    }

    /**
     * The timestamp field always gets the server sentinel rather than this object's timestamp, so
     * a later read gives the server's write time.
     */
    fun toFirestore(): Map<String, Any?> {
        /*
         * > Important: Always call FieldValue.serverTimestamp() outside of any array or object
         * > value in order to guarantee a correct timestamp for when the write occurs at the
         * > server and not the client.
         */
        return mutableMapOf(
            OWNER_ID_FIELD to ownerId,
            KEY_FIELD to key,
            SERIAL_NUMBER_FIELD to serialNumber,
            MAC_FIELD to mac,
            USER_KEY_FIELD to userKey,
            TIMESTAMP_FIELD to FieldValue.serverTimestamp(),
            SKU_FIELD to sku,
            MANUFACTURING_LOT_FIELD to manufacturingLot,
            PREFERENCES_FIELD to preferences?.toFirestore(),
        )
    }
}
