/*
 * Collects the scrub-mode flow into the surface while owner is at least STARTED, restarting the
 * collection each time it returns there.
 */
package inc.combustion.app.screens.plot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Lifecycle-aware wrapper for [viewInflatedScrubModeCollection].
 *
 * See [viewInflatedRolesLifecycle].
 */
internal suspend fun viewInflatedScrubModeLifecycle(
  owner: LifecycleOwner,
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // Suspends until owner is destroyed.
  owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    viewInflatedScrubModeCollection(model, surface)
  }
}
