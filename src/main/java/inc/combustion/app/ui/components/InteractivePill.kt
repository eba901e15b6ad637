/*
 * Draws a short text label as a rounded pill whose background color, text color and horizontal
 * padding follow an InteractivePillState. Each recomposition works out target values from the
 * state and the theme colors. Animatables created once by remember hold the values shown on
 * screen. Keyed LaunchedEffects start coroutines on a remembered scope that animate those values
 * toward the new targets. Only the SELECTED and DESELECTED states get a click handler, which
 * reports the opposite selection to onToggle.
 */
package inc.combustion.app.ui.components

import androidx.compose.animation.VectorConverter
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont
import inc.combustion.app.ui.theme.Typography

import kotlinx.coroutines.launch

/**
 * Both color animations use a 150 ms linear tween; the padding animation passes no spec, so it
 * uses the default spec of Animatable.animateTo.
 */
private const val ANIMATION_DURATION_MILLIS = 150
private val ANIMATION_EASING: Easing = LinearEasing

/**
 * Interactive pill component.
 *
 * @param text text to display in the pill.
 * @param selectedBgColor background color when the pill is selected.
 * @param state Current state of the pill.
 * @param onToggle callback when the pill is selected/deselected.
 * @param modifier [Modifier].
 * @param textStyle style for the text inside the pill.
 */
@Composable
fun InteractivePill(
    text: String,
    selectedBgColor: Color,
    state: InteractivePillState,
    onToggle: (selected: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = Typography.labelMedium.copy(
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = scandiaFont,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Proportional,
            trim = LineHeightStyle.Trim.None
        )
    )
) {
    // DISABLED gives a transparent background and zero horizontal padding, so the text sits flush
    // with its surroundings.
    val isDisabled = state == InteractivePillState.DISABLED
    val backgroundColor = when (state) {
        InteractivePillState.SELECTED -> selectedBgColor
        InteractivePillState.DESELECTED -> MaterialTheme.combustionColors.backgroundSecondary
        InteractivePillState.STATIC -> MaterialTheme.combustionColors.backgroundSecondary
        InteractivePillState.DISABLED -> Color.Transparent
    }

    val textColor = when (state) {
        InteractivePillState.SELECTED -> MaterialTheme.combustionColors.textReverse
        InteractivePillState.DESELECTED -> MaterialTheme.combustionColors.textSecondary
        InteractivePillState.STATIC -> MaterialTheme.combustionColors.textPrimary
        InteractivePillState.DISABLED -> MaterialTheme.combustionColors.textPrimary
    }

    // Target padding: 0 dp when disabled and 8 dp in every other state; its float value is what
    // gets animated.
    val horizontalPadding = if (isDisabled) 0.dp else 8.dp

    val coroutineScope = rememberCoroutineScope()
    // These remember calls take no keys, so the starting color comes only from the first
    // composition; later target changes reach the pill only through animateTo in the effect below.
    val animatableBg = remember {
        Animatable(
            backgroundColor,
            Color.VectorConverter(ColorSpaces.LinearSrgb)
        )
    }
    val animatableText = remember {
        Animatable(
            textColor,
            Color.VectorConverter(ColorSpaces.LinearSrgb)
        )
    }
    val animatableHorizontal = remember {
        Animatable(horizontalPadding.value)
    }
    val spec: AnimationSpec<Color> = tween(
        durationMillis = ANIMATION_DURATION_MILLIS,
        easing = ANIMATION_EASING
    )

    // Keyed on the target colors as well, so a new selectedBgColor or theme also restarts the
    // color animation.
    LaunchedEffect(state, text, backgroundColor, textColor) {
        // Background and text each get their own launch because animateTo suspends until it
        // finishes; two launches let both run at the same time. A later animateTo on the same
        // Animatable takes over from one still running.
        coroutineScope.launch {
            animatableBg.animateTo(backgroundColor, spec)
        }
        coroutineScope.launch {
            animatableText.animateTo(textColor, spec)
        }
    }

    // Keyed only on isDisabled because the padding target depends on nothing else.
    LaunchedEffect(isDisabled) {
        coroutineScope.launch {
            animatableHorizontal.animateTo(horizontalPadding.value)
        }
    }


    // The background is applied before the padding, so the colored rounded shape also covers the
    // padded area; both values are read from the animatables on every frame.
    var pillModifier = modifier
        .background(
            animatableBg.value,
            RoundedCornerShape(50.dp),
        ).padding(horizontal = animatableHorizontal.value.dp, vertical = 1.dp)

    // Only selectable states react to clicks
    if (state in setOf(InteractivePillState.SELECTED, InteractivePillState.DESELECTED)){
        // Reports the new selection: tapping a DESELECTED pill passes true, and tapping a SELECTED
        // pill passes false.
        pillModifier = pillModifier.clickable{ onToggle(state != InteractivePillState.SELECTED) }
    }

    // Reads the text color from its animatable, so the text recomposes as the color animates.
    Text(
        text = text,
        pillModifier,
        color = animatableText.value,
        style = textStyle
    )
}

/**
 * Preview drawn on an opaque white background.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF
)
@Composable
fun InteractivePillPreview() {
    CombustionIncTheme {
    }
}
