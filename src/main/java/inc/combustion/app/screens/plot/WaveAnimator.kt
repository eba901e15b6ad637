/*
 * A sweep animator holding a mutable zero line and a step-data duration, defaulting to 0.0 and
 * 0.5.
 */
package inc.combustion.app.screens.plot

data class WaveAnimator(var zeroLine: Double = 0.0, var durationOfStepData: Float = 0.5f) :
    SweepAnimator()
