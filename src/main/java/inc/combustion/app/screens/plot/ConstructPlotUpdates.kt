/*
 * Builds the chart on a TemperaturePlotSurface: a date x axis, a numeric y axis, the line series,
 * then any prediction mark the view model already holds.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.core.framework.ISuspendable

internal class ConstructPlotUpdates(private val suspendable: ISuspendable) : Runnable {
    override fun run() {
        // Throws if the suspendable is not a TemperaturePlotSurface.
        val surface = suspendable as TemperaturePlotSurface

        surface.apply {
            xAxes {
                XAxesConfig(surface)(this)
            }
            yAxes {
                YAxesConfig(surface)(this)
            }
            renderableSeries(
                RenderableSeriesConfig(surface)
            )

            surface.viewModel?.predictionMark?.value?.let {
                surface.updatePredictionMark(it)
            }
        }
    }
}
