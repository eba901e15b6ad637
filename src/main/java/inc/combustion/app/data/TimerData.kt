/*
 * Holds one mutable Int anchor; as a data class it compares by that value.
 */
package inc.combustion.app.data

data class TimerData(
    var anchor: Int,
)
