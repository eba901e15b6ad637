/*
 * Renders a list of labeled options as a grid with a fixed number of columns, where each cell
 * shows its title above a radio button. Selection state is not stored here: the caller's
 * isSelected predicate decides which cells look selected, and the caller's onSelectClick receives
 * the tapped item's payload.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

@Composable
fun <T>RadioGridView(modifier: Modifier = Modifier,
                     columns: Int,
                     radioItems: List<RadioGridItem<T>>,
                     isSelected: (T) -> Boolean,
                     onSelectClick: (T) -> Unit) {

    // radioItems.size is passed as the cell count, so the content lambda reads radioItems[index]
    // directly.
    NonlazyGrid(columns, radioItems.size, modifier) { index, columnWidth, rowHeight ->
        val item = radioItems[index]
        // Selection is recomputed for each cell on every composition. For example, with isSelected
        // = { it == current }, only the cell whose payload equals current is filled, and a broader
        // predicate could mark several cells.
        val selected = isSelected(item.payload)
        RadioGridItemView(item, selected, onSelectClick)
    }
}

@Composable
fun <T>RadioGridItemView(item: RadioGridItem<T>, isSelected: Boolean, onSelectClick: (T) -> Unit) {
    // clickable comes before padding, so the padded margin is inside the tap target. Tapping
    // anywhere in the cell sends the same payload as tapping the radio button.
    val modifier = Modifier
        .fillMaxWidth()
        .clickable { onSelectClick(item.payload) }
        .padding(top = 16.dp, bottom = 8.dp)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CombustionText(
            text = item.title,
            style = TextStyle(
                color = MaterialTheme.combustionColors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = scandiaFont,
                lineHeight = 22.sp,
            ),
            modifier = Modifier,
            color = MaterialTheme.combustionColors.textPrimary,
            textAlign = TextAlign.Center
        )

        RadioButton(
            selected = isSelected, // Check if this item is selected
            onClick = { onSelectClick(item.payload) }, // Report this item's payload on radio button click
            modifier = Modifier.padding(top = 0.dp)
        )
    }
}
