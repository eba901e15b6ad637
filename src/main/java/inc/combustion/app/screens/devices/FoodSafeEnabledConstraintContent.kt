/*
 * Builds the body of a Food Safe status row inside a ConstraintLayout. The row has a status box on
 * the left, a title, a subtitle, optional notes and a tune icon that navigates to Food Safe. Each
 * time it runs, it marks the shared tracker and composition source, resets the constraint scope
 * and creates fresh refs plus a bottom barrier. It then places each child through a remembered
 * constraint object keyed on the refs it depends on. After composition, a SideEffect hands the
 * scope, the shared start/end states and the channel to EnabledConstraintSetSnapshot.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope

import inc.combustion.app.R
import inc.combustion.app.ui.components.CombustionText
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.components.badgeColor
import inc.combustion.app.ui.components.badgeResourceId
import inc.combustion.app.ui.components.shouldShowBadge
import inc.combustion.app.ui.components.showProgressInsteadOfBadge
import inc.combustion.app.ui.components.subtitleColor
import inc.combustion.app.ui.components.subtitleFontWeight
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

import kotlinx.coroutines.channels.Channel

/**
 * Holds the layout state objects and the row's data, so that invoking the instance inside
 * composition emits the whole row.
 */
internal class FoodSafeEnabledConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val start: MutableState<Any>,
    private val end: MutableState<Any>,
    private val channel: Channel<Any>,
    private val dirty: Int,
    private val description: FoodSafeDescription.FoodSafeEnabledDescription,
    private val onNavigateToFoodSafeClick: () -> Unit,
) {
    /**
     * As an operator, invoke lets the instance be called like a composable lambda.
     */
    @Composable
    operator fun invoke() {
        // This is assigned on every run of the content; the tracker state is owned by whoever
        // constructed this object.
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; any other value already set
        // is left alone.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        val constraintSetForInlineDsl = constraintScope
        // The scope is reset before refs are created so each run starts from an empty set of
        // references and helpers instead of adding to those from the previous run.
        constraintSetForInlineDsl.reset()
        with(constraintSetForInlineDsl) {
            // All five refs are created on every run, but notesRef is only constrained when the
            // description has notes.
            val (topRow, titleRef, subtitleRef, iconRef, notesRef) = constraintSetForInlineDsl.createRefs()
            // Bottom edge of the top row: the status box, the subtitle and the icon
            val topRowRef = constraintSetForInlineDsl.createBottomBarrier(
                topRow,
                subtitleRef,
                iconRef
            )
            // Top row: progress indicator or status badge (left)
            Box(
                modifier =
                    Modifier
                        .constrainAs(
                            topRow,
                            remember<Function1<ConstrainScope, Unit>>(topRowRef) {
                                // Remembered with topRowRef as key, so a new constraint object is
                                // built only when the barrier anchor changes.
                                FoodSafeTopRowConstraints(
                                    topRowRef
                                )
                            }).width(30.dp).padding(end = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The badge resource is looked up before the branch, although only the badge path
                // below uses it.
                val badgeResId = badgeResourceId(description, FoodSafeDescription.BadgeSize.Medium)
                // The status box shows either a progress ring or a badge, never both.
                if (description.showProgressInsteadOfBadge) {
                    val progress =
                        remember(description) { FoodSafeProgressFraction(description) }
                    // The ring is fixed at 24dp inside the 30dp box, which keeps the same
                    // footprint as the badge path so the text does not shift between states.
                    CircularProgressIndicator(
                        progress = progress,
                        modifier =
                            Modifier
                                .width(24.dp)
                                .height(24.dp)
                                .align(Alignment.Center)
                                .padding(bottom = 1.dp),
                        color = MaterialTheme.colorScheme.primary,
                        strokeWidth = 4.dp,
                        trackColor = MaterialTheme.combustionColors.dividerPrimary,
                        strokeCap = StrokeCap.Round
                    )
                } else {
                    // When this check fails, nothing is drawn, but the box keeps its 30dp width
                    // and end padding.
                    if (shouldShowBadge(
                            description,
                            badgeResId
                        )
                    ) {
                        // The status is embedded in the content description, so accessibility
                        // services announce the current state rather than a fixed label.
                        Icon(
                            painterResource(badgeResId),
                            contentDescription = "Food safe status ${description.status}",
                            modifier =
                                Modifier
                                    .width(18.dp)
                                    .align(Alignment.Center),
                            tint = badgeColor(description)
                        )
                    }
                }
            }

            // Right icon: opens Food Safe
            Image(
                painter = painterResource(R.drawable.tune_20),
                contentDescription = "",
                modifier =
                    Modifier
                        .constrainAs(
                            iconRef,
                            remember<Function1<ConstrainScope, Unit>>(topRowRef) {
                                // Remembered per barrier anchor, like the status box constraints.
                                FoodSafeTopRowConstraint(
                                    topRowRef
                                )
                            }).height(28.dp)
                        .width(28.dp)
                        .clickable(
                            onClick =
                                remember<Function0<Unit>>(onNavigateToFoodSafeClick) {
                                    // The click wrapper is rebuilt only when the callback instance
                                    // changes, which keeps the clickable modifier's handler stable
                                    // across recompositions with the same callback.
                                    FoodSafeNavigateClick(
                                        onNavigateToFoodSafeClick
                                    )
                                }).clip(CircleShape)
                        .background(MaterialTheme.colorScheme.onPrimary),
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )

            // Title
            val titleStyle =
                TextStyle(
                    color = MaterialTheme.combustionColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 20.sp
                )
            // The title is constrained relative to both the status box and the icon refs, so it
            // depends on where those two are placed.
            CombustionText(
                text = description.title,
                style = titleStyle,
                modifier =
                    Modifier
                        .constrainAs(
                            titleRef,
                            remember<Function1<ConstrainScope, Unit>>(topRow, iconRef) {
                                // Recreated only when topRow or iconRef change.
                                FoodSafeBadgeConfigConstraint(
                                    topRow,
                                    iconRef
                                )
                            })
                        .padding(end = 2.dp),
                color = titleStyle.color
            )

            // Subtitle
            CombustionText(
                text = description.subtitle,
                style =
                    titleStyle
                        .copy(
                            fontSize = 13.sp,
                            fontWeight = subtitleFontWeight(description.status),
                            lineHeight = 18.sp
                        ),
                modifier =
                    Modifier
                        .constrainAs(
                            subtitleRef,
                            remember<Function1<ConstrainScope, Unit>>(titleRef, iconRef) {
                                // The subtitle's constraints are keyed on the title and icon refs,
                                // so it follows the title's placement.
                                FoodSafeTitleConfigConstraint(
                                    titleRef,
                                    iconRef
                                )
                            })
                        .padding(end = 2.dp),
                color = subtitleColor(description.status)
            )

            // Notes, shown only when present
            description.notes?.let { notes ->
                CombustionText(
                    text = notes,
                    style = titleStyle,
                    modifier =
                        Modifier
                            .constrainAs(
                                notesRef,
                                remember<Function1<ConstrainScope, Unit>>(
                                    topRowRef,
                                    titleRef,
                                    iconRef
                                ) {
                                    // The notes constraints take the barrier, the title and the
                                    // icon. Because the barrier covers the status box, subtitle
                                    // and icon, the notes follow whichever of those ends lowest.
                                    FoodSafeDescriptionConstraint(
                                        topRowRef,
                                        titleRef,
                                        iconRef
                                    )
                                })
                            .padding(top = 4.dp, end = 2.dp)
                )
            }
        }
        // SideEffect runs after every successful composition. At that point the finished scope and
        // the shared start/end states and channel are passed on together.
        SideEffect(
            EnabledConstraintSetSnapshot(
                constraintScope,
                start,
                end,
                channel
            )
        )
    }
}
