/*
 * Holds a single composable lambda that draws a horizontal divider inside a lazy list item.
 */
package inc.combustion.app.screens.dfu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

object ComposableSingletonsDfuScreenKt {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider()
    }
}
