/*
 * Holds a LazyItemScope-receiver lambda whose body is only a call to PreviewUiComponents.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val previewScreenLambda2: @Composable LazyItemScope.() -> Unit = {
    PreviewUiComponents()
}
