package inc.combustion.app.screens.devices.devicecard

/**
 * Both fields default to zero until real values are supplied.
 */
data class PlotMeasuredState(
    val height: Float = 0f,
    /** Vertical offset of the y-axis. */
    val yAxisYOffset: Float = 0f
)
