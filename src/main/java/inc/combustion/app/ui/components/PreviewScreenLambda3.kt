/*
 * Builds a full-width, horizontally centered LazyColumn with exactly one item, which calls
 * previewScreenLambda2, so PreviewUiComponents renders once inside the lazy list.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

val missing: @Composable () -> Unit = {

    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item { previewScreenLambda2() }
        
    }
}
