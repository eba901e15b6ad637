/*
 * Converts temperatures between Celsius and Fahrenheit as Double extensions.
 */
package inc.combustion.app.data

fun Double.cToF(): Double {
    return (this * 1.8) + 32
}

fun Double.fToC(): Double {
    return (this - 32) * 0.5555555555555556
}
