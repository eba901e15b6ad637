package inc.combustion.app.screens.plot

/**
 * Collection pass for the prediction-mark flow.
 *
 * Returns without collecting when the surface has no view model.
 */
internal suspend fun viewInflatedPredictionMarkCollection(
  surface: TemperaturePlotSurface
) {
  // Without a view model the pass ends at once and nothing is collected.
  val predictionMark = surface.viewModel?.predictionMark ?: return
  predictionMark.collect(PredictionMarkCollector(surface))
}
