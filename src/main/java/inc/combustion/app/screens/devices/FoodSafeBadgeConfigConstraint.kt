package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrain a view between the badge box and the configuration icon in the
 * food safe block, filling the width between them.
 * The top is constrained to the parent, the start to the end of the badge box
 * and the end to the start of the configuration icon.
 *
 * @param badgeBoxConstraint The constrained layout reference of the badge box.
 * @param configConstraint The constrained layout reference of the configuration
 * icon.
 *
 */
class FoodSafeBadgeConfigConstraint(
    private val badgeBoxConstraint: ConstrainedLayoutReference,
    private val configConstraint: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * Only the top is linked vertically, so the view sits at the parent's top with its own height.
     */
    override fun invoke(constraint: ConstrainScope) {
        // Align the top with the top of the parent.
        constraint.top.linkTo(constraint.parent.top)
        constraint.start.linkTo(badgeBoxConstraint.end)
        constraint.end.linkTo(configConstraint.start)
        // The width spans exactly the gap between the badge box's end and the configuration icon's
        // start, so both horizontal links are needed.
        constraint.width = Dimension.fillToConstraints
    }
}
