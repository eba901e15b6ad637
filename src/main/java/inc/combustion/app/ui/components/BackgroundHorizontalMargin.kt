package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Insets its content from the screen edges by 24 dp on each side.
 */
@Composable
fun BackgroundLargeHorizontalMargin(content: @Composable () -> Unit) {
    Box(modifier = Modifier.padding(horizontal = 24.dp)) {
        content()
    }
}

/**
 * Insets its content from the screen edges by 16 dp on each side.
 */
@Composable
fun BackgroundMediumHorizontalMargin(content: @Composable () -> Unit) {
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        content()
    }
}
