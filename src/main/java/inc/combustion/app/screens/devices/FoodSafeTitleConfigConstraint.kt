package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrain a view below the title text in the food safe block, filling the
 * width up to the configuration icon.
 * The top is constrained to the bottom of the title text, the start to the
 * start of the title text and the end to the start of the configuration icon.
 *
 * @param titleTextConstraint The constrained layout reference of the title text.
 * @param configConstraint The constrained layout reference of the configuration
 * icon.
 *
 */
class FoodSafeTitleConfigConstraint(
    private val titleTextConstraint: ConstrainedLayoutReference,
    private val configConstraint: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        // With no bottom link, the view stacks directly under the title and takes its own height.
        constraint.top.linkTo(titleTextConstraint.bottom)
        constraint.start.linkTo(titleTextConstraint.start)
        constraint.end.linkTo(configConstraint.start)
        // The width runs from the title's start to the configuration icon's start, so the view
        // never overlaps the icon.
        constraint.width = Dimension.fillToConstraints
    }
}
