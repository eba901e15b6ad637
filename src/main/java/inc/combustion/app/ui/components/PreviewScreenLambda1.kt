/*
 * Wraps PreviewUiComponents with a LazyItemScope receiver so lazy list items can call it.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val previewScreenLambda1: @Composable LazyItemScope.() -> Unit = {
    PreviewUiComponents()
}
