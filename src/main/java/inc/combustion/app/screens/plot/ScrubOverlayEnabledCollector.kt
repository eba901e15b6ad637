/*
 * Maps each scrub-overlay-enabled value to surface calls: Enabled turns the overlay on for the
 * roles being scrubbed, and any other value turns it off.
 */
package inc.combustion.app.screens.plot

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the scrub-overlay-enabled Flow.
 */
internal class ScrubOverlayEnabledCollector(
  private val surface: TemperaturePlotSurface
) : FlowCollector<TemperaturePlotViewModel.ScrubOverlayEnabled> {
  override suspend fun emit(value: TemperaturePlotViewModel.ScrubOverlayEnabled) {
    when (value) {
      is TemperaturePlotViewModel.ScrubOverlayEnabled.Enabled -> {
        // Without a view model or a scrub mode, Enabled does nothing.
        val sm = surface.viewModel?.scrubMode?.value ?: return
        val roles = when (sm) {
          is ScrubMode.Single -> setOf(sm.sensor)
          else -> surface.viewModel?.rolesGraphed?.value ?: emptySet()
        }
        surface.onScrubOverlayEnabled(roles, sm.isSingleScrub)
        // Shows the overlay at once only when both initial coordinates are set.
        if (value.initialX != null && value.initialY != null) surface.showScrubOverlayIfHit(value.initialX, value.initialY, roles)
      }
      else -> {
        surface.onScrubOverlayDisabled()
      }
    }
  }
}
