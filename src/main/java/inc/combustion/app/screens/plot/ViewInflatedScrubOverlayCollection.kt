package inc.combustion.app.screens.plot

/**
 * Collection pass body for the scrub-overlay-enabled flow.
 */
internal suspend fun viewInflatedScrubOverlayCollection(
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // A new collector per pass, which reads scrub mode and roles from surface on each emission.
  model.scrubOverlayEnabled.collect(ScrubOverlayEnabledCollector(surface))
}
