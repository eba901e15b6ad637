/*
 * A sweep animator whose only state is a mutable offset that starts at zero.
 */
package inc.combustion.app.screens.plot

data class TranslateAnimator(var offset: Float = 0f): SweepAnimator()
