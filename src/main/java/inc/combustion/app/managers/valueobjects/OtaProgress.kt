/*
 * Holds an OTA progress percentage that is always kept between 0 and 100.
 */
package inc.combustion.app.managers.valueobjects

private const val MAX_VALUE = 100

/**
 * @return The OTA progress, ranged between 0-100
 */
@JvmInline
value class OtaProgress private constructor(val value: UInt) {
    companion object {
        val FALLBACK = create(otaProgress = 0u)

        /**
         * A null value becomes 0, and 150u is capped to 100.
         */
        fun create(otaProgress: UInt?): OtaProgress =
            OtaProgress(value = (otaProgress ?: 0u).coerceAtMost(maximumValue = MAX_VALUE.toUInt()))
    }
}
