package inc.combustion.app.data

/**
 * The units a thermometer's temperatures are shown in.
 */
enum class TemperatureUnits {
    CELSIUS,
    FAHRENHEIT;

    fun toStringShort(): String = when (this) {
        CELSIUS -> "°C"
        FAHRENHEIT -> "°F"
    }
}
