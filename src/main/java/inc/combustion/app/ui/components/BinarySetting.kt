package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A tap on the row and a tap on the switch both go through onClick, so the caller receives the
 * new checked state either way.
 */
@Composable
fun BinarySetting(
    title: String,
    value: Boolean,
    onClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    overrideCheckedColor: (() -> Color)? = null,
) {
    // the latest value from the caller, which the switch shows, so a row tap flips what is shown
    val isChecked by rememberUpdatedState(value)

    // `onClick` may change between compositions, so we'll preserve a reference to the
    // latest instance with rememberUpdatedState so that it isn't captured in `onToggle` at its
    // moment in time, since `onToggle` is only created once the first time it is added to the composition.
    val state = rememberUpdatedState(newValue = onClick)

    // treat the the boolean flip and trigger clicked event as one
    val onToggle: () -> Unit = remember(state) {
        { state.value(!isChecked) }
    }

    // make clickable as a whole row
    ClickableRow(
        modifier = modifier,
        onClick = onToggle,
    ) {
        LabelNormalText(
            modifier = Modifier.padding(vertical = 16.dp),
            text = title,
        )
        // Only the checked track, border and icon colors are overridden; unchecked colors keep
        // their defaults.
        val colors = overrideCheckedColor?.let {
            val color = it()
            SwitchDefaults.colors().copy(
                checkedTrackColor = color,
                checkedBorderColor = color,
                checkedIconColor = color
            )
        } ?: SwitchDefaults.colors()
        // The switch shows `value`, so it only moves once the caller passes back the new value.
        Switch(
            checked = value,
            onCheckedChange = state.value,
            modifier = Modifier.padding(vertical = 8.dp),
            colors = colors,
        )
    }
}
