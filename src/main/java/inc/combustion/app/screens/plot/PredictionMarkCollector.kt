package inc.combustion.app.screens.plot

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the prediction-mark Flow: pushes the mark into the label
 * providers and the plot of [surface].
 */
internal class PredictionMarkCollector(
  private val surface: TemperaturePlotSurface
) : FlowCollector<PredictionMark> {
  override suspend fun emit(value: PredictionMark) {
    // Label providers take the new mark before the plot update and axis redraw, so the redraw
    // shows it; a null timestamp clears the date mark.
    surface.temperatureLabelProvider.temperatureMarkValue = value.temp
    surface.temperatureDateLabelProvider.dateMarkValue = value.timestamp?.time?.toDouble()
    surface.temperatureDateLabelProviderFactory // Result unused
    surface.updatePredictionMark(value)
    // Redraw the first Y axis with the new mark values
    surface.yAxes[0].invalidateElement()
  }
}
