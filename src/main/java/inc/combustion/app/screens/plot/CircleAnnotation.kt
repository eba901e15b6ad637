/*
 * Draws a small circular marker: a 10 dp disc in the theme's primary background color with a 6 dp
 * disc of the given color centered inside it. The preview renders it in red inside the app theme.
 */
package inc.combustion.app.screens.plot

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

@Composable
fun CircleAnnotationView(bgColor: Color) {
    Box(
        modifier = Modifier
            .size(10.dp)
            .clip(CircleShape)
            .background(MaterialTheme.combustionColors.backgroundPrimary),
        contentAlignment = Alignment.TopStart
    ) {
        // Centered explicitly with align because the outer Box's contentAlignment is TopStart. (10
        // - 6) / 2 leaves a 2 dp ring of the outer color on each side.
        Box(
            modifier = Modifier
                .size(6.dp)
                .align(Alignment.Center)
                .clip(CircleShape)
                .background(bgColor)
        )
    }
}

@Preview
@Composable
fun CircleAnnotationViewPreview() {
    CombustionIncTheme {
        CircleAnnotationView(Color.Red)
    }
}
