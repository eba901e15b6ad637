package inc.combustion.app.screens.devices

/**
 * Helper class container for reporting formatted string content to UI
 */
sealed class ProgressDisplayContent {

    /**
     * Both values default to null, so an empty instance needs no arguments.
     */
    data class Percentage(val value: String? = null) : ProgressDisplayContent()

    data class Time(val value: String? = null, val units: Pair<String, String>? = null) : ProgressDisplayContent()
}
