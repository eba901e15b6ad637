package inc.combustion.app.screens.plot

/**
 * Stores the currently known graph canvas dimension values.
 *
 * @param height total canvas height
 * @param yAxisLength length of the y-axis
 */
data class PlotDimensionsState(
    val height: Float = 0f,
    val yAxisLength: Float = 0f
)
