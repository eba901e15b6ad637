/*
 * Adds a mutable zeroLine, defaulting to 0.0, to SweepAnimator.
 */
package inc.combustion.app.screens.plot

data class ScaleAnimator(var zeroLine: Double = 0.0) : SweepAnimator()
