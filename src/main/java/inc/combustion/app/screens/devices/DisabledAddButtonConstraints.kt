/*
 * Constrains the add button to the parent's top and end, with its bottom linked to a horizontal
 * barrier given at construction.
 */
package inc.combustion.app.screens.devices

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class DisabledAddButtonConstraints(
    private val bottomBarrier: ConstraintLayoutBaseScope.HorizontalAnchor
): Function1<ConstrainScope, Unit> {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.bottom.linkTo(bottomBarrier)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
