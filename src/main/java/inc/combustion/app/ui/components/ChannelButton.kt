/*
 * Draws a round channel indicator from a SensorRole.Colors set and previews it in three color
 * schemes. ChannelButton paints three circles on one square Canvas in a fixed order: filled disc,
 * then centered dot, then outline ring. Each later circle draws over the earlier ones. The preview
 * stacks three samples in a column inside the app theme.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun ChannelButton(colors: SensorRole.Colors, modifier: Modifier = Modifier, size: Dp = 24.dp) {
    // Container circle
    Canvas(modifier.size(size)) {
        // Radius is half the canvas size in pixels, so with the default 24.dp the disc fills the
        // canvas edge to edge and the dot, at a third of the radius, is 8.dp across.
        val radius = size.toPx() / 2

        // Container
        drawCircle(
            color = colors.container,
            radius = radius
        )

        // Color dot
        drawCircle(
            color = colors.onContainer,
            radius = radius / 3
        )

        // Outline
        drawCircle(
            color = colors.outline,
            radius = radius,
            style = Stroke(width = 1.dp.toPx())
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChannelButtonPreview() {
    // MaterialTheme colors are read inside CombustionIncTheme, so the first sample follows that
    // theme's scheme, while the other two use fixed colors.
    CombustionIncTheme {
        Column {
            ChannelButton(
                colors = SensorRole.Colors(
                    container = MaterialTheme.colorScheme.primaryContainer,
                    onContainer = MaterialTheme.colorScheme.onPrimaryContainer,
                    outline = MaterialTheme.colorScheme.outline
                )
            )
            ChannelButton(
                colors = SensorRole.Colors(
                    container = Color.LightGray,
                    onContainer = Color.Red,
                    outline = Color.Black
                )
            )
            ChannelButton(
                colors = SensorRole.Colors(
                    container = Color.White,
                    onContainer = Color.Red,
                    outline = Color.Red
                )
            )
        }
    }
}
