package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/**
 * Constrain the top row of the food safe block.
 * The top and end are constrained to the parent, the bottom to the
 * bottom barrier of the top row.
 *
 * @param topRowBottomBarrier The barrier for the bottom of the top row.
 *
 */
class FoodSafeTopRowConstraint(
    private val topRowBottomBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    /**
     * Only top, bottom and end are linked, so the row's start edge is free and the row hugs the
     * parent's end.
     */
    override fun invoke(constraint: ConstrainScope) {
        // Align the top with the top of the parent.
        constraint.top.linkTo(constraint.parent.top)

        // The bottom of the top row is defined by a barrier, so the
        // next row can be constrained to it.
        constraint.bottom.linkTo(topRowBottomBarrier)
        constraint.end.linkTo(constraint.parent.end)
    }
}
