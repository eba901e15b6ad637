package inc.combustion.app.screens.plot

import android.animation.TimeInterpolator
import android.view.animation.LinearInterpolator

/**
 * Mutable sweep animation parameters for plots.
 *
 * Defaults: LinearInterpolator, 3000 ms duration, 350 ms start delay.
 */
open class SweepAnimator(
    var interpolator: TimeInterpolator = LinearInterpolator(),
    var duration: Long = 3000L,
    var startDelay: Long = 350L,
)
