package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrain the safeguard text
 * to a constraint
 * @param configConstraint A constraint of the config text
 */
internal class DisabledSafeguardTextConstraints(
    private val configConstraint: ConstrainedLayoutReference
) :
    Function1<ConstrainScope, Unit> {


    /**
     * The title spans from the parent's start to the referenced element's start. fillToConstraints
     * sets its width to exactly that gap, so longer text wraps instead of running under that
     * element.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(configConstraint.start)
        constrainScope.width = Dimension.fillToConstraints
    }
}
