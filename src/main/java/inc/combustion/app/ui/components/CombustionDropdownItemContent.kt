/*
 * Bundles one dropdown entry's label, optional icon resource ids and color, and its click
 * callback.
 */
package inc.combustion.app.ui.components

import androidx.compose.ui.graphics.Color

data class CombustionDropdownItemContent(
    val text: String,
    val leadingIconResourceId: Int? = null,
    val trailingIconResourceId: Int? = null,
    val color: Color? = null,
    val onClick: () -> Unit
)
