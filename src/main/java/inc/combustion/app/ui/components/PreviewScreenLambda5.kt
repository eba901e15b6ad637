/*
 * Holds a LazyItemScope-receiver lambda with the same body as previewScreenLambda1: calling
 * PreviewUiComponents.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val matchesCompareStringAsExpected: @Composable LazyItemScope.() -> Unit = {
    PreviewUiComponents()
}
