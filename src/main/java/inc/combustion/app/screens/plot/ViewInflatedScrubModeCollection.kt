package inc.combustion.app.screens.plot

/**
 * Collection pass body for the scrub-mode flow.
 */
internal suspend fun viewInflatedScrubModeCollection(
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // One collector instance serves the whole pass and keeps no state between emissions.
  model.scrubMode.collect(ScrubModeCollector(surface))
}
