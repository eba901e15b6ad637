/*
 * Places a constraint layout's children by passing the placement scope and the stored measurables
 * to the measurer's performLayout.
 */
package inc.combustion.app.screens.devices

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class DisabledConstraintLayoutMeasure(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
): Function1<Placeable.PlacementScope, Unit> {


    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables)
    }
}
