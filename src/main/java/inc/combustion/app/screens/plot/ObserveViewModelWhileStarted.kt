package inc.combustion.app.screens.plot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Updates the plot from the view model while the lifecycle is started
 */
internal suspend fun LifecycleOwner.observeViewModelWhileStarted(surface: TemperaturePlotSurface) = repeatOnLifecycle(Lifecycle.State.STARTED) { surface.updatePlotViewModel() }
