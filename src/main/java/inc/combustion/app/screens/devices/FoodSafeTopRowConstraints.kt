/*
 * Constrains the status box to the parent's top and start edges, with its bottom tied to the
 * supplied horizontal anchor, which is the top row's bottom barrier.
 */
package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class FoodSafeTopRowConstraints(
    private val topRowBottomBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
) : Function1<ConstrainScope, Unit> {
    override operator fun invoke(constrainAs: ConstrainScope) {
        val topRow = constrainAs
        topRow.top.linkTo(constrainAs.parent.top)
        topRow.bottom.linkTo(topRowBottomBarrier)
        topRow.start.linkTo(constrainAs.parent.start)
    }
}
