package inc.combustion.app.screens.plot

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for the scrub-mode Flow: in single scrub mode, brings the scrubbed
 * sensor's series to the top of [surface].
 */
internal class ScrubModeCollector(
  private val surface: TemperaturePlotSurface
) : FlowCollector<ScrubMode> {
  override suspend fun emit(value: ScrubMode) {
    // Only Single mode acts; any other mode leaves the current series order untouched.
    when (value) {
      is ScrubMode.Single -> {
        surface.moveScrubSeriesToTop(value.sensor)
      }
      else -> { /* ignored */ }
    }
  }
}
