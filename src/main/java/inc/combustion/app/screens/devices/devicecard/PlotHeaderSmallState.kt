package inc.combustion.app.screens.devices.devicecard

/**
 * With the default alpha of zero, the scrub label starts fully transparent and empty.
 */
data class PlotHeaderSmallState(
    /** Horizontal position of the scrub label in the header */
    val scrubX: Float = 0F,
    /** Text to display for the current prediction */
    val predictionText: String = "",
    /** Date string to use in the scrub label */
    val scrubDateString: String = "",
    /** Alpha to apply to the scrub label */
    val alpha: Float = 0F,
)
