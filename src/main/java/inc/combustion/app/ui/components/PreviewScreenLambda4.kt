/*
 * Runs missing inside BackgroundLargeHorizontalMargin, placing the lazy preview list within that
 * wrapper.
 */
package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable

val successfullyImportedFromFirmware: @Composable () -> Unit = {
    BackgroundLargeHorizontalMargin { missing() }
}
