package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constrain the subtitle
 * below the title.
 * @param titleTextConstraint A constraint of the title text
 * @param configConstraint A constraint of the config text
 */
internal class DisabledSubtitleConstraints(
    private val titleTextConstraint: ConstrainedLayoutReference,
    private val configConstraint: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {


    /**
     * The subtitle sits under the title and takes the same span, parent start to the referenced
     * element's start. Its width is fixed to that gap so it cannot overlap.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(titleTextConstraint.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(configConstraint.start)
        constrainScope.width = Dimension.fillToConstraints
    }
}
