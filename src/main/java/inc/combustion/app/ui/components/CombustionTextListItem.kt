/*
 * Renders a single list row with a title, an optional secondary body line under it, and optional
 * trailing text pushed to the row's end. The preview wraps it in the app theme with a sample from
 * the string resources. Null body or trailing text simply skips that piece. It does not leave an
 * empty gap.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

/**
 * Display a straight text value
 */
@Composable
fun CombustionTextListItem(
    title: String,
    body: String?,
    trailingText: String?,
    modifier: Modifier = Modifier,
    emphasizeTrailingText: Boolean = true
) {
    // The 16dp vertical padding is added to whatever the caller's modifier already carries.
    // Children are centred vertically, so a single trailing line sits level with the taller
    // title/body column.
    Row(
        modifier = modifier.padding(vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Column {

            LabelNormalText(
                text = title
            )

            // Display Body (if exists)
            body?.let {
                LabelSecondaryText(
                    text = it
                )
            }
        }

        // The weighted spacer takes all leftover width, pushing the trailing text to the far end;
        // without it the trailing text would sit right after the column.
        Spacer(Modifier.weight(1f))

        // Display Trailing Text (if provided)
        trailingText?.let {
            // The emphasis flag only chooses the colour: true gives the primary text colour, false
            // the secondary one, and the same composable draws it either way.
            val trailingTextColor = if (emphasizeTrailingText) {
                MaterialTheme.combustionColors.textPrimary
            } else {
                MaterialTheme.combustionColors.textSecondary
            }

            LabelSecondaryText(
                text = it,
                modifier = Modifier,
                color = trailingTextColor
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CombustionTextListItemPreview() {

    CombustionIncTheme {
        // Both optional slots are filled, so the preview shows the body and the trailing text
        // together.
        CombustionTextListItem(
            modifier = Modifier,
            title = stringResource(R.string.probe_info_current_temperature),
            body = "50° C",
            trailingText = "122° F"
        )
    }
}
