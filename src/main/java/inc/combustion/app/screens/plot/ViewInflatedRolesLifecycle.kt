package inc.combustion.app.screens.plot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Lifecycle-aware wrapper for [viewInflatedRolesCollection].
 *
 * Runs the collection body inside `repeatOnLifecycle`, so it starts each time
 * [owner] reaches STARTED and is cancelled when [owner] drops below STARTED.
 */
internal suspend fun viewInflatedRolesLifecycle(
  owner: LifecycleOwner,
  model: TemperaturePlotViewModel,
  surface: TemperaturePlotSurface
) {
  // repeatOnLifecycle suspends the caller until owner is destroyed, so this must run in its own
  // coroutine, not in sequence with other work.
  owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    viewInflatedRolesCollection(model, surface)
  }
}
