/*
 * Collects the scrub-overlay-enabled flow into the surface only while owner is at least STARTED,
 * cancelling it below that and restarting it on return.
 */
package inc.combustion.app.screens.plot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Lifecycle-aware wrapper for [viewInflatedScrubOverlayCollection].
 *
 * See [viewInflatedRolesLifecycle].
 */
internal suspend fun viewInflatedScrubOverlayLifecycle(
  owner: LifecycleOwner,
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // Returns once owner is destroyed.
  owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    viewInflatedScrubOverlayCollection(model, surface)
  }
}
