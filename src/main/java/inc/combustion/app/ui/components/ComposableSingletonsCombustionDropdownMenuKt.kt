/*
 * Holds a single composable lambda that draws nothing.
 */
package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsCombustionDropdownMenuKt {
    internal val lambda1: @Composable () -> Unit = { }
}
