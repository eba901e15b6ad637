/*
 * Marks whether scrubbing covers all sensors or one sensor; isSingleScrub is true only for Single.
 */
package inc.combustion.app.screens.plot

import inc.combustion.app.ui.components.SensorRole

sealed interface ScrubMode {
    data object All : ScrubMode

    data class Single(
        val sensor: SensorRole,
    ) : ScrubMode

    val isSingleScrub: Boolean
        get() = this is Single
}
