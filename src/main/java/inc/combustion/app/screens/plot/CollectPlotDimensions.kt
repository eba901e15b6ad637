/*
 * Collects the view model's plot-dimension flow and passes each height on as a Float; does nothing
 * if either the view model or the flow is null.
 */
package inc.combustion.app.screens.plot

internal suspend fun TemperaturePlotSurface.collectPlotDimensions(onPlotMeasured: (height: Float) -> Unit) {
    viewModel?.let { uwVM ->
        uwVM.plotDimensionsState?.let { uwPlotDimen ->
            uwPlotDimen.collect { dimen -> onPlotMeasured(dimen.height.toFloat()) }
        }
    }
}
