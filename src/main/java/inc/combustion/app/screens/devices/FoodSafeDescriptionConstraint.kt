package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constrain the description text in the food safe block.
 * This constraint is fully constrained: top, bottom, start, and end.
 * The top is the bottom barrier of the top row, see [FoodSafeTopRowConstraint].
 * The bottom is constrained to the parent.
 * The start is constrained to the start of the title text and the end to the
 * start of the configuration icon.
 *
 * @param topRowBottomBarrier The barrier for the bottom of the top row.
 * @param titleTextConstraint The constrained layout reference of the title text.
 * @param configConstraint The constrained layout reference of the configuration
 * icon.
 *
 */
class FoodSafeDescriptionConstraint(
    private val topRowBottomBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val titleTextConstraint: ConstrainedLayoutReference,
    private val configConstraint: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        // The top is aligned with the bottom barrier of the top row.
        constraint.top.linkTo(topRowBottomBarrier)
        // Sharing the title's start keeps the description in the same column as the title text.
        constraint.start.linkTo(titleTextConstraint.start)
        constraint.end.linkTo(configConstraint.start)
        // With both top and bottom linked and a wrapped height, the text is placed between the
        // top-row barrier and the parent's bottom rather than pinned to either edge.
        constraint.bottom.linkTo(constraint.parent.bottom)
        constraint.width = Dimension.fillToConstraints
    }
}
