/*
 * Composes a disabled row inside a constraint layout: a "Safeguard this cook" title, a "With
 * SafeCook" subtitle below it, and a disabled "Add" button at the top end. invoke creates three
 * references and a bottom barrier. For each child it remembers a constraint object, keyed on the
 * references that object links to, and passes it to constrainAs. The title and subtitle end at the
 * button's start. After the children are composed, a side effect gives the finished constraints to
 * DisabledConstraintSetSnapshot, which writes to the shared start, end and channel state.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import inc.combustion.app.ui.components.CombustionText
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont
import kotlinx.coroutines.channels.Channel

/**
 * Holds state captured from the enclosing layout: scope, start, end and channel go on to the
 * snapshot side effect, and dirty is shifted and masked into the button's change bits.
 */
internal class DisabledConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val onNavigateToFoodSafeClick: () -> Unit,
    private val dirty: Int
): Function2<Composer, Int, Unit>{


    override fun invoke(composer: Composer, changedFlags: Int) {
        sourceInformation(
            composer,
            "C401@17605L14,403@17676L692:ConstraintLayout.kt#fysre8"
        )
        // The body runs unless the masked change flags equal 2 while the composer is skipping. In
        // that case the else branch calls skipToGroupEnd and the earlier output stays.
        if ((changedFlags and 11) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -638189833,
                    changedFlags,
                    -1,
                    "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:391)"
                )
            }
            // Writes the shared tracker on every run of the body, before any child is composed.
            contentTracker.value = Unit
            // Only an Unknown source is replaced, so a source that is already recorded stays as it
            // is.
            if (compositionSource.value === CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The scope is cleared before createRefs, so the references and barrier of this pass
            // are built on a fresh scope.
            scope.reset()
            composer.startReplaceGroup(-1004985742)
            val references = scope.createRefs()
            // Only the first three references are used: the title, the subtitle and the add
            // button.
            val (titleTextConstraint, subtitleTextConstraint, bottomElement) = references
            // Barrier below whichever of the subtitle and the button reaches lower; the button's
            // constraints link its bottom to this barrier.
            val contentBottomConstraint: ConstraintLayoutBaseScope.HorizontalAnchor =
                scope.createBottomBarrier(subtitleTextConstraint, bottomElement)
            // Base style of 15 sp on 20 sp lines. The button adds trimmed line height and no font
            // padding, and the subtitle drops to 13 sp on 18 sp.
            val style = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Companion.Normal,
                fontFamily = scandiaFont,
                lineHeight = 20.sp
            )
            val modifier: Modifier = Modifier
            // Remembers the button's constraint object keyed on the barrier. On first composition
            // the slot holds Composer.Empty, and a changed barrier also builds a new object.
            composer.startReplaceGroup(-1004985272)
            val invalid = composer.changed(contentBottomConstraint)
            var it = composer.rememberedValue()
            if (invalid || it === Composer.Empty) {
                it = DisabledAddButtonConstraints(contentBottomConstraint)
                composer.updateRememberedValue(it)
            }
            // Function1<ConstrainScope, Unit> and ConstrainScope.() -> Unit are the same function
            // type in Kotlin, so this cast gives constrainAs the receiver form it takes.
            @Suppress("UNCHECKED_CAST")
            val function = it as ConstrainScope.() -> Unit
            composer.endReplaceGroup()

            // Disabled add button, placed by the remembered constraints and fixed at 28 dp high;
            // the click handler is still passed through.
            PrimaryTextButton(
                text = "Add",
                modifier = scope.constrainAs(modifier, bottomElement, function)
                    .height(28.dp),
                enabled = false,
                textStyle = style.copy(
                    platformStyle = PlatformTextStyle(includeFontPadding = false),
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Companion.Top,
                        trim = LineHeightStyle.Trim.Companion.Both
                    )
                ),
                contentPadding = PaddingValues(
                    horizontal = 10.dp,
                    vertical = 4.dp
                ),
                padding = null,
                rightAlignedImage = true,
                onClick = onNavigateToFoodSafeClick,
                composer = composer,
                changed = (dirty shl 21) and 0x1c00000 or 0x186006,
                changed1 = 36
            )
            val function2 = Modifier
            // Same remember pattern for the title, keyed on the button reference that the title's
            // end links to.
            composer.startReplaceGroup(-1004984366)
            val invalid2 = composer.changed(bottomElement)
            var it2 = composer.rememberedValue()
            if (invalid2 || it2 === Composer.Empty) {
                it2 = DisabledSafeguardTextConstraints(bottomElement)
                composer.updateRememberedValue(it2)
            }
            @Suppress("UNCHECKED_CAST")
            val function4 = it2 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            CombustionText(
                text = "Safeguard this cook",
                style = style,
                modifier = scope.constrainAs(function2, titleTextConstraint, function4),
                color = MaterialTheme.combustionColors.textPrimary,
                annotatedText = null,
                textAlign = null,
                composer = composer,
                changed = 6,
                changed1 = 48
            )
            val style2 = style.copy(
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
            val modifier2 = Modifier
            composer.startReplaceGroup(-1004983839)
            // Uses a non-short-circuit or, so both changed calls always run; a change in either
            // reference rebuilds the subtitle constraints.
            val invalid3 =
                composer.changed(titleTextConstraint) or composer.changed(bottomElement)
            var it3 = composer.rememberedValue()
            if (invalid3 || it3 === Composer.Empty) {
                it3 = DisabledSubtitleConstraints(
                    titleTextConstraint,
                    bottomElement
                )
                composer.updateRememberedValue(it3)
            }
            @Suppress("UNCHECKED_CAST")
            val function5 = it3 as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            CombustionText(
                text = "With SafeCook",
                style = style2,
                modifier = scope.constrainAs(modifier2, subtitleTextConstraint, function5),
                color = MaterialTheme.combustionColors.textSecondary,
                annotatedText = null,
                textAlign = null,
                composer = composer,
                changed = 6,
                changed1 = 48
            )
            // Closes the group opened before createRefs; every startReplaceGroup in the body is
            // paired with an endReplaceGroup.
            composer.endReplaceGroup()
            // The side effect runs after this composition is applied and records the constraints
            // just declared into start, end or the channel.
            SideEffect(DisabledConstraintSetSnapshot(scope, start, end, channel), composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
