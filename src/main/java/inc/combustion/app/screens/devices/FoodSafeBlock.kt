/*
 * Renders the SafeCook section of a device screen in two forms. The disabled form shows two labels
 * and an "Add" button. The enabled form shows a status badge or progress ring, a title, a
 * subtitle, a settings icon and optional notes. Both forms are ConstraintLayouts that take one
 * navigation callback and wire it to their only tappable element. The enabled form reads all its
 * text and styling from a FoodSafeEnabledDescription through imported extension functions. Bottom
 * barriers keep each row as tall as its tallest element.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import inc.combustion.app.R
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.ui.components.CombustionText
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.components.badgeColor
import inc.combustion.app.ui.components.badgeResourceId
import inc.combustion.app.ui.components.showProgressInsteadOfBadge
import inc.combustion.app.ui.components.shouldShowBadge
import inc.combustion.app.ui.components.subtitleColor
import inc.combustion.app.ui.components.subtitleFontWeight
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

/**
 * Shows the disabled form with a no-op callback, so tapping "Add" does nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
fun FoodSafeDisabledBlockPreview() {
    CombustionIncTheme {
        FoodSafeDisabledBlock(onNavigateToFoodSafeClick = { })
    }
}

@Preview(showBackground = true)
@Composable
fun FoodSafeEnabledBlockPreview() {
    // Builds an integrated poultry product in Fahrenheit so fromFoodSafeStatus has a product to
    // describe. The result is cast because the enabled block accepts only the enabled subtype.
    val foodSafeProduct = FoodSafeProduct.Integrated(
        product = FoodSafeData.Integrated.Product.Poultry,
        units = TemperatureUnits.FAHRENHEIT
    )

    CombustionIncTheme {
        // The card uses the device screen background so the preview matches the surface the block
        // normally sits on.
        Card(
            modifier = Modifier.wrapContentHeight(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.combustionColors.deviceScreenBackground
            )
        ) {
            FoodSafeEnabledBlock(
                description = FoodSafeDescription.fromFoodSafeStatus(FoodSafeStatus.State.NotSafe, foodSafeProduct, 1.0) as FoodSafeDescription.FoodSafeEnabledDescription,
                onNavigateToFoodSafeClick = { }
            )
        }
    }
}

/**
 * The caller's modifier is applied first, then full width and 11dp vertical padding are added
 * after it.
 */
@Composable
fun FoodSafeDisabledBlock(
    onNavigateToFoodSafeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .padding(vertical = 11.dp)) {
        val (label1Ref, label2Ref, button) = createRefs()
        // Marks whichever is lower, the bottom of the second label or the bottom of the button;
        // the button's bottom constraint points at this barrier.
        val buttonAnchor = createBottomBarrier(
            label2Ref, button)

        // Shared base style; the secondary style is copied from it so the font family and weight
        // stay in step.
        val primaryTextStyle = TextStyle(
            fontFamily = scandiaFont,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp
        )

        // The secondary style is smaller, 13sp on 18sp lines against 15sp on 20sp.
        val secondaryTextStyle = primaryTextStyle.copy(
            fontSize = 13.sp,
            lineHeight = 18.sp
        )

        // The style trims line height at both ends and drops font padding, so the label fits
        // inside the fixed 28dp height with only 4dp of vertical padding.
        PrimaryTextButton(
            text = "Add",
            modifier = Modifier
                .constrainAs(button) {
                    top.linkTo(parent.top)
                    bottom.linkTo(buttonAnchor)
                    end.linkTo(parent.end)
                }
                .height(28.dp),
            enabled = true,
            style = primaryTextStyle.copy(
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Top,
                    trim = LineHeightStyle.Trim.Both),
                platformStyle = PlatformTextStyle(includeFontPadding = false)),
            onClick = onNavigateToFoodSafeClick,
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 4.dp)
        )

        CombustionText(
            text = "Safeguard this cook",
            style = primaryTextStyle,
            color = MaterialTheme.combustionColors.textPrimary,
            modifier = Modifier.constrainAs(label1Ref) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                // Linking the end to the button's start and filling to constraints sizes the label
                // to exactly the gap left of the button, so long text wraps instead of running
                // under it.
                end.linkTo(button.start)
                width = Dimension.fillToConstraints
            }
        )

        CombustionText(
            text = "With SafeCook",
            style = secondaryTextStyle,
            color = MaterialTheme.combustionColors.textSecondary,
            modifier = Modifier.constrainAs(label2Ref) {
                // Stacked directly under the first label, with the same horizontal bounds.
                top.linkTo(label1Ref.bottom)
                start.linkTo(parent.start)
                end.linkTo(button.start)
                width = Dimension.fillToConstraints
            }
        )
    }
}
/**
 * Badge column on the left, title and subtitle in the middle, settings icon on the right, and
 * optional notes below all three.
 */
@Composable
fun FoodSafeEnabledBlock(
    description: FoodSafeDescription.FoodSafeEnabledDescription,
    onNavigateToFoodSafeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 11.dp)) {
        val (badgeRef, titleRef, subtitleRef, iconRef, notesRef) = createRefs()

        // Fixed to Medium here and passed to badgeResourceId, so every enabled block asks for the
        // same badge size.
        val badgeSizeSetting = FoodSafeDescription.BadgeSize.Medium

        // Lowest edge of the badge, subtitle and settings icon; notes go below it
        val iconAnchor = createBottomBarrier(
            badgeRef, subtitleRef, iconRef)

        // The colour is set in the style so the title can reuse it and the notes, which pass no
        // colour, inherit it.
        val primaryTextStyle = TextStyle(
            fontFamily = scandiaFont,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            color = MaterialTheme.combustionColors.textPrimary
        )

        // Only the size, line height and weight change; the weight follows the status through
        // subtitleFontWeight.
        val secondaryTextStyle = primaryTextStyle.copy(
            fontSize = 13.sp,
            fontWeight = description.status.subtitleFontWeight(),
            lineHeight = 18.sp
        )

        // The column is always 30dp wide with 6dp end padding, and the title starts at its end.
        // The text therefore lines up the same whether a ring, an icon or nothing is drawn.
        Box (
            modifier = Modifier
                .constrainAs(badgeRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(iconAnchor)
                }
                .width(30.dp)
                .padding(end = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Resolved before the branch, but it is only read in the else branch.
            val badgeId = description.badgeResourceId(badgeSizeSetting)

            // When this flag is set, a 24dp ring with rounded caps replaces the badge icon.
            if (description.showProgressInsteadOfBadge) {
                CircularProgressIndicator(
                    progress = FoodSafeProgressFraction(description),
                    modifier = Modifier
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
                // The icon is drawn only when shouldShowBadge accepts this id. Otherwise the Box
                // stays empty but still holds its 30dp width.
                if (description.shouldShowBadge(badgeId)) {
                    Icon(
                        painter = painterResource(badgeId),
                        contentDescription = "Food safe status ${description.status}",
                        modifier = Modifier
                            .width(18.dp)
                            .align(Alignment.Center),
                        tint = description.badgeColor()
                    )
                }
            }
        }

        // The settings button: a 28dp circle on onPrimary with a primary-tinted glyph.
        // ContentScale.None draws the drawable at its own size, centred inside the circle.
        Image(
            painter = painterResource(R.drawable.tune_20),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(iconRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(iconAnchor)
                }
                .size(28.dp)
                .clickable(onClick = { onNavigateToFoodSafeClick() })
                .clip(shape = CircleShape)
                .background(MaterialTheme.colorScheme.onPrimary),
            contentScale = ContentScale.None,
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
        )

        // Fills the width between the badge column and the icon; the 2dp end padding keeps the
        // text off the icon.
        CombustionText(
            text = description.title,
            style = primaryTextStyle,
            color = primaryTextStyle.color,
            modifier = Modifier
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(badgeRef.end)
                    end.linkTo(iconRef.start)
                    width = Dimension.fillToConstraints
                }
                .padding(end = 2.dp)
        )

        // Aligned to the title's start, so it shifts together with the title if the badge column
        // changes. Its colour comes from the status.
        CombustionText(
            text = description.subtitle,
            style = secondaryTextStyle,
            color = description.status.subtitleColor(),
            modifier = Modifier
                .constrainAs(subtitleRef) {
                    top.linkTo(titleRef.bottom)
                    start.linkTo(titleRef.start)
                    end.linkTo(iconRef.start)
                    width = Dimension.fillToConstraints
                }
                .padding(end = 2.dp)
        )

        // Nothing is laid out when notes is null. When notes are present, they start below
        // iconAnchor, which is the lowest of the badge, subtitle and icon. They also run to the
        // icon's end edge, so they are wider than the title.
        description.notes?.let {
            CombustionText(
                text = it,
                style = primaryTextStyle,
                modifier = Modifier
                    .constrainAs(notesRef) {
                        top.linkTo(iconAnchor)
                        start.linkTo(titleRef.start)
                        end.linkTo(iconRef.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(end = 2.dp, top = 4.dp)
            )
        }
    }
}
