/*
 * Draws a small vertical switch as a rounded track with a round knob, animating between states.
 * Selection moves the knob to the top and tints the track with selectedColor, while deselection
 * moves it down and fades to the surface color. Disabling shrinks the track toward a square at its
 * bottom, hides the knob and, unless the caller opts out, makes an unselected toggle invisible.
 * Three remembered Animatable values carry this state from the effects into the Canvas draw pass.
 */
package inc.combustion.app.ui.components

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.unit.dp

import inc.combustion.app.screens.plot.toPx
import inc.combustion.app.ui.theme.combustionColors

import kotlinx.coroutines.launch

/**
 * The knob and color animations share this duration; track resizing uses the shorter one below.
 */
private const val ANIMATION_DURATION_MILLIS = 200
private const val RESIZE_ANIMATION_DURATION_MILLIS = 100
private val ANIMATION_EASING = FastOutSlowInEasing

@Composable
fun VerticalToggle(
    selected: Boolean,
    enabled: Boolean,
    onToggleSelection: (Boolean) -> Unit,
    ignoreDisabledOpacity: Boolean = false,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    largeVersion: Boolean = false
) {
    val coroutineScope = rememberCoroutineScope()

    val disabledColor = MaterialTheme.combustionColors.surface1
    val sliderColor = MaterialTheme.combustionColors.backgroundPrimary

    val sliderInset = 3.dp.toPx() / 2f
    val sliderWidth = if (largeVersion) 13.dp else 10.dp
    val sliderTrackHeight = if (largeVersion) 28.dp else 21.dp
    val sliderWidthPx = sliderWidth.toPx()
    // Extra track height above a square of sliderWidth; zero when disabled collapses the track to
    // that square.
    val sliderHeightDiff = when (enabled) {
        true -> sliderTrackHeight.toPx() - sliderWidthPx
        false -> 0f
    }
    val knobRadius =
        if (largeVersion) 5.dp.toPx()
        else 7.dp.toPx() / 2f
    val knobCenterX = sliderWidth.toPx() / 2f
    // Small version: inset 1.5dp + radius 3.5dp puts the selected knob center at 5dp, matching
    // knobCenterX.
    val knobCenterY = sliderInset + knobRadius
    // Distance the knob travels when deselected: small 21dp - 10dp = 11dp, large 28dp - 13dp =
    // 15dp, leaving the knob as far from the bottom as it was from the top.
    val toggleOffset =  sliderTrackHeight.toPx() - 2 * knobCenterX

    val resizeAnimationSpec: AnimationSpec<Float> = tween(
        RESIZE_ANIMATION_DURATION_MILLIS,
        easing = ANIMATION_EASING
    )
    val animationSpec: AnimationSpec<Float> = tween(
        ANIMATION_DURATION_MILLIS,
        easing = ANIMATION_EASING
    )
    val colorAnimationSpec: AnimationSpec<Color> = tween(
        ANIMATION_DURATION_MILLIS,
        easing = ANIMATION_EASING
    )

    // Initial values apply only on first composition; later changes reach these only through the
    // effects below.
    val sliderHeightDelta = remember { Animatable(sliderHeightDiff) }
    val knobYOffsetDelta = remember { Animatable(toggleOffset) }
    val sliderColorDelta = remember { Animatable(disabledColor, Color.VectorConverter(ColorSpaces.LinearSrgb)) }

    // Knob and color run in separate coroutines so they animate together; a later animateTo on the
    // same Animatable replaces one still running.
    LaunchedEffect(selected, largeVersion) {
        coroutineScope.launch {
            knobYOffsetDelta.animateTo(targetValue = when (selected) { true -> 0f; false -> toggleOffset }, animationSpec = animationSpec)
        }
        coroutineScope.launch {
            sliderColorDelta.animateTo(targetValue = when (selected) {true -> selectedColor; false -> disabledColor}, colorAnimationSpec)
        }
    }

    LaunchedEffect(enabled, largeVersion) {
        sliderHeightDelta.animateTo(targetValue = sliderHeightDiff, animationSpec = resizeAnimationSpec)
    }

    // Sends the inverted state; taps while disabled do nothing.
    val onClick: () -> Unit = remember(enabled, onToggleSelection, selected) {
        {
            if (enabled) onToggleSelection(selected.not())
        }
    }

    Canvas(
        modifier = Modifier
            .width(sliderWidth)
            .height(sliderTrackHeight)
            .clickable(
                // no visual click indication
                indication = null,
                interactionSource = null,
                onClick = onClick
            )
            .alpha(
                if (enabled.not() && selected.not() && ignoreDisabledOpacity.not()) 0f else 1f
            )
    ) {
        // Anchors the track to the bottom so shrinking removes height from the top.
        val rectOffset = Offset(
            x = 0f,
            y = sliderTrackHeight.toPx() - (sliderWidthPx + sliderHeightDelta.value)
        )
        val rectSize = Size(
            width = sliderWidth.toPx(),
            height = sliderWidthPx + sliderHeightDelta.value
        )

        // track
        drawRoundRect(
            color = sliderColorDelta.value,
            topLeft = rectOffset,
            size = rectSize,
            cornerRadius = CornerRadius(800.dp.toPx()),
        )
        // Disabled toggles show only the collapsed track, with no knob.
        if (enabled) {
            drawCircle(
                color = sliderColor,
                radius = knobRadius,
                center = Offset(knobCenterX, knobCenterY + knobYOffsetDelta.value),

                )
        }
    }

}
