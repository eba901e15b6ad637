/*
 * Supplies the progress ring's value from a Food Safe description, returning zero when no
 * completed percentage is known.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.ui.components.FoodSafeDescription

internal class FoodSafeProgressFraction(
    private val description: FoodSafeDescription.FoodSafeEnabledDescription
) : Function0<Float> {
    override operator fun invoke(): Float =
        description.targetLogReductionCompletedPercentage ?: 0f
}
