/*
 * Fixed-size spacers and dividers for layouts; each adds its own sizing after the caller's
 * modifier, so the caller's modifiers apply outside that sizing.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MediumVerticalSpacer(
    modifier: Modifier = Modifier
) {
    // Width fills the parent and height is fixed at 16dp, giving a 16dp gap in a Column.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(16.dp)
    )
}

@Composable
fun LargeVerticalSpacer(
    modifier: Modifier = Modifier
) {
    // Built like the medium spacer, but 32dp tall.
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp)
    )
}

@Composable
fun MediumHorizontalDivider(modifier: Modifier = Modifier) {
    // The padding puts 15dp above and below the line.
    HorizontalDivider(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 15.dp, bottom = 15.dp)
    )
}

@Composable
fun LargeHorizontalDivider(modifier: Modifier = Modifier) {
    // Uses the same padding as the medium divider.
    HorizontalDivider(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 15.dp, bottom = 15.dp)
    )
}

@Composable
fun VerticalDivider(modifier: Modifier = Modifier) {
    // Passing thickness makes this call resolve to the Material3 VerticalDivider rather than to
    // this modifier-only function, so it does not call itself.
    VerticalDivider(
        modifier = modifier.fillMaxHeight(),
        thickness = 1.dp
    )
}
