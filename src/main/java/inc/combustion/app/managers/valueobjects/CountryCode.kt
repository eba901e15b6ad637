package inc.combustion.app.managers.valueobjects

import java.util.Locale

/**
 * @return The Country Code that the user is running in
 */
@JvmInline
value class CountryCode private constructor(val value: String) {
    /**
     * create maps null to an empty string, so isEmpty is true for a null or blank-free missing
     * country.
     */
    val isEmpty: Boolean
        get() = value == EMPTY.value

    companion object {
        val EMPTY = create(value = null)
        val localCountryCode: CountryCode
            get() = create(value = Locale.getDefault().country)

        fun create(value: String?): CountryCode = CountryCode(value = value.orEmpty())
    }
}
