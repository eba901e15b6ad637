/*
 * Collects plot heights again each time the owner reaches STARTED and cancels collection when it
 * drops below that state; the call suspends until the lifecycle is destroyed.
 */
package inc.combustion.app.screens.plot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LifecycleOwner.observePlotDimensionsWhileStarted(surface: TemperaturePlotSurface,
                                                                      onPlotMeasured: (height: Float) -> Unit) {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        surface.collectPlotDimensions(onPlotMeasured)
    }
}
