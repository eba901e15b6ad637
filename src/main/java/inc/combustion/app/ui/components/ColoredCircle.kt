/*
 * Draws a filled circle of the given color, centered inside a box that carries the caller's
 * modifier.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ColoredCircle(
    color: Color,
    diameterDp: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center

    ) {
        // The Canvas is sized as a square of the given diameter.
        Canvas(modifier = Modifier.size(diameterDp) ) {
            // The radius is half the smaller side of the canvas, so a 16dp canvas gives a radius
            // equal to 8dp in pixels.
            val minDimen: Float = size.minDimension
            drawCircle(
                color = color,
                radius = minDimen / 2
            )
        }
    }
}



/**
 * Shows a 16dp red circle with 16dp of padding around it.
 */
@Preview(showBackground = true)
@Composable
fun PreviewColoredCircle() {
    ColoredCircle(Color.Red, 16.dp, Modifier.padding(16.dp))
}
