/*
 * Lays out caller content in a full-width clickable row, with the children spread apart and
 * vertically centered.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ClickableRow(onClick: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes after clickable, so any padding it adds falls inside the
    // tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}
