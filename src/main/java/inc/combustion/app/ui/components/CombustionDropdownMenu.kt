package inc.combustion.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.theme.Typography

/**
 * Bordered dropdown menu
 */
@Composable
fun CombustionDropdownMenu(
    isExpanded: Boolean,
    content: List<CombustionDropdownItemContent>,
    largeDividerLocations: List<Int> = listOf(), // Positions to draw large dividers, positions match order of [content]
    useEmptyLeadingIconWhenNull: Boolean = false, // When true, a spot in every leading icon will be populated vs only populated when a leading icon is requested
    useEmptyTrailingIconWhenNull: Boolean = false, // Same as leading but for trailing
    onDismiss: () -> Unit
) {
    DropdownMenu(
        expanded = isExpanded,
        onDismissRequest = onDismiss,
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.surface)
            .border(width = 1.dp, color = MaterialTheme.colorScheme.outlineVariant)
    ) {
        // Each click dismisses the menu before running the item's own action.
        content.forEachIndexed { index, item ->
            HeaderDropdownMenuItem(
                text = item.text,
                leadingIconResourceId = item.leadingIconResourceId,
                trailingIconResourceId = item.trailingIconResourceId,
                useEmptyLeadingIconWhenNull = useEmptyLeadingIconWhenNull,
                useEmptyTrailingIconWhenNull = useEmptyTrailingIconWhenNull,
                color = item.color,
                onClick = {
                    onDismiss()
                    item.onClick()
                }
            )

            // Dividers go only between items, so n items get n - 1 and an empty list draws none.
            // An index in largeDividerLocations marks the divider after that item, so the last
            // index is never drawn. For example, with 3 items and [0], an 8dp divider follows the
            // first item and a 1dp one follows the second.
            if (index < (content.size - 1)) {
                HorizontalDivider(
                    thickness = if (largeDividerLocations.contains(index)) 8.dp else 1.dp
                )
            }
        }
    }
}

/**
 * Dropdown item used for application drop down menus
 */
@Composable
private fun HeaderDropdownMenuItem(
    text: String,
    leadingIconResourceId: Int? = null,
    trailingIconResourceId: Int? = null,
    useEmptyLeadingIconWhenNull: Boolean = false,
    useEmptyTrailingIconWhenNull: Boolean = false,
    color: Color? = null,
    onClick: (() -> Unit)
) {
    val leadingIcon: @Composable (() -> Unit)? = if (leadingIconResourceId != null) {
        {
            // The icon uses the same tint fallback as the text, so an item's icon and label stay
            // one colour.
            Icon(
                painter = painterResource(id = leadingIconResourceId),
                contentDescription = text,
                tint = color ?: MaterialTheme.colorScheme.onBackground
            )
        }
    } else if (useEmptyLeadingIconWhenNull) {
        // Blank lambda to populate the empty spot where an icon would normally reside
        {}
    } else {
        // Null lets DropdownMenuItem leave out the icon slot, so this row's text shifts sideways
        // and no longer lines up with rows that have a blank icon.
        null
    }

    val trailingIcon: @Composable (() -> Unit)? = if (trailingIconResourceId != null) {
        {
            Icon(
                painter = painterResource(id = trailingIconResourceId),
                contentDescription = text,
                tint = color ?: MaterialTheme.colorScheme.onBackground
            )
        }
    } else if (useEmptyTrailingIconWhenNull) {
        // Blank lambda to populate the empty spot where an icon would normally reside
        {}
    } else {
        // Same as the leading case: null removes the trailing slot.
        null
    }

    DropdownMenuItem(
        text = {
            Text(
                text = text,
                color = color ?: MaterialTheme.colorScheme.onBackground,
                style = Typography.labelMedium
            )
        },
        onClick = onClick,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon
    )
}
