/*
 * Holds per-device state and recomputes two proximity flags from each new RSSI reading.
 * withUpdatedRssi copies the metadata and passes each flag's previous value to a shared hysteresis
 * check, so a flag depends on both the prior state and the current reading. The linking flag uses
 * lower bounds than the general proximity flag.
 */
package inc.combustion.app.data

import inc.combustion.framework.service.CombustionProductType

/**
 * Contains device specific data
 */
data class DeviceMetadata(
    val serialNumber: String,
    val productType: CombustionProductType = CombustionProductType.PROBE,
    val isLinked: Boolean = false,
    var dataSource: DataSource = DataSource.Offline,
    val lastSeen: Timestamp? = null,
    val rssi: Double? = null,
    val isWithinProximity: Boolean = false,
    val isWithinLinkingProximity: Boolean = false,
    val isActive: Boolean = false
) {
    companion object {

        // dB bounds for entering and exiting proximity
        private const val PROXIMITY_RSSI_IN_RANGE = -48.0
        /**
         * Readings between the two bounds keep the previous flag, so a reading of -50 leaves the
         * proximity state as it was.
         */
        private const val PROXIMITY_RSSI_OUT_OF_RANGE = -55.0

        /**
         * From outside both ranges, a reading of -52 enters linking proximity but not proximity,
         * which needs above -48.
         */
        private const val LINKING_RSSI_IN_RANGE = -53.0
        private const val LINKING_RSSI_OUT_OF_RANGE = -60.0

        /**
         * Returns a copy and leaves the receiver unchanged; a null rssi clears both flags.
         */
        fun DeviceMetadata.withUpdatedRssi(rssi: Double?) : DeviceMetadata {
            return copy(
                rssi = rssi,
                isWithinProximity = isWithinProximityBoundsIncludeHysteresis(
                    rssi,
                    isWithinProximity,
                    PROXIMITY_RSSI_OUT_OF_RANGE,
                    PROXIMITY_RSSI_IN_RANGE),
                isWithinLinkingProximity = isWithinProximityBoundsIncludeHysteresis(
                    rssi,
                    isWithinLinkingProximity,
                    LINKING_RSSI_OUT_OF_RANGE,
                    LINKING_RSSI_IN_RANGE)
            )
        }

        // Leaves proximity only below lowerBound and enters it only above upperBound;
        // a null value is never within proximity.
        private fun isWithinProximityBoundsIncludeHysteresis(
            value: Double?,
            isCurrentlyWithinProximity: Boolean,
            lowerBound: Double,
            upperBound: Double
        ) : Boolean {
            return value?.let {
                if (isCurrentlyWithinProximity) {
                    // Staying in is inclusive: -55 keeps proximity, and -55.5 drops it.
                    it >= lowerBound
                }
                else {
                    // Entering is strict: exactly -48 does not enter proximity.
                    it > upperBound
                }
            } ?: false
        }
    }


}
