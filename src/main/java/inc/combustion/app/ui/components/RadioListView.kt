/*
 * Renders a scrollable vertical list of radio-button rows for generic RadioGridItem values, each
 * row showing the item's title. Selection state stays with the caller: each row asks isSelected
 * for its payload, and a tap only reports the payload through onSelectClick. The checked mark
 * moves only when the caller updates its state and the list recomposes.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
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

@Composable fun<T>RadioListView(
    modifier: Modifier = Modifier,
    radioItems: List<RadioGridItem<T>>,
    isSelected: (T) -> Boolean,
    onSelectClick: (T) -> Unit,
    userScrollEnabled: Boolean = true
){
    LazyColumn(
        modifier = modifier,
        userScrollEnabled = userScrollEnabled
    ) {
        // Each row's index looks up its item, and isSelected is evaluated for that row's payload
        // as the row composes.
        items(radioItems.size){
            RadioListItemView(
                item = radioItems[it],
                isSelected = isSelected(radioItems[it].payload),
                onSelectClick = onSelectClick
            )
        }
    }
}

@Composable fun<T>RadioListItemView(
    item: RadioGridItem<T>,
    isSelected: Boolean,
    onSelectClick: (T) -> Unit
) {
    // The whole row is clickable, so tapping the title selects just as tapping the button does;
    // both paths pass the same payload.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onSelectClick(item.payload) }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onSelectClick(item.payload) },
            modifier = Modifier.padding(top = 0.dp)
        )
        // weight(1f) gives the label all the width left after the radio button, and the start
        // padding separates the two.
        CombustionLabel(
            text = item.title,
            style = TextStyle(
                color = MaterialTheme.combustionColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = scandiaFont,
                lineHeight = 24.sp
            ),
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = MaterialTheme.combustionColors.textPrimary,
            textAlign = TextAlign.Start
        )
    }
}
