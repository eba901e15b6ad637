/*
 * Shows a prompt row with a title, a description and an action button, all of which run the same
 * onClick callback. BluetoothCard decides whether that row is drawn inside a bordered card or on
 * its own, and BluetoothCardContent lays out the row itself.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

/**
 * Only isOutlined and onClick have no defaults, so a caller can pass just those two to get the
 * default Bluetooth prompt.
 */
@Composable
fun BluetoothCard(
    title: String = "Bluetooth Required",
    description: String = "Please enable Bluetooth to edit WiFi devices.",
    buttonText: String = "Enable",
    isOutlined: Boolean,
    onClick: () -> Unit,
    containerColor: Color = MaterialTheme.combustionColors.backgroundPrimary,
    modifier: Modifier = Modifier
){
    // When isOutlined is true, the row sits in an OutlinedCard filled with containerColor and
    // edged by a 1 dp divider-colored border; otherwise the row is emitted directly with no card
    // around it.
    if (isOutlined) {
        OutlinedCard(
            modifier = modifier,
            colors = CardDefaults.cardColors(containerColor = containerColor),
            border = BorderStroke(width = 1.dp, color = MaterialTheme.combustionColors.dividerPrimary)
        ) {
            BluetoothCardContent(
                title = title,
                description = description,
                buttonText = buttonText,
                onClick = onClick
            )
        }
    } else {

        BluetoothCardContent(
            title = title,
            description = description,
            buttonText = buttonText,
            onClick = onClick
        )
    }

}

@Composable
private fun BluetoothCardContent(
    title: String,
    description: String,
    buttonText: String,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the touch target and ripple cover the whole padded row,
    // not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // weight(1f) gives the text column all the width left after the button, which keeps the
        // button at the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            CombustionText(
                text = title,
                style = CombustionTextStyles.scandiaBodyEmphasizedTextStyle,
                modifier = Modifier,
                textAlign = TextAlign.Start
            )
            CombustionText(
                text = description,
                style = CombustionTextStyles.scandiaSubHeadlineRegularTextStyle,
                modifier = Modifier,
                textAlign = TextAlign.Start
            )
        }
        // The button calls the same onClick as the row, so tapping either one triggers the same
        // action.
        SecondaryTextButton(
            text = buttonText,
            style = CombustionTextStyles.scandiaSubHeadlineEmphasizedTextStyle,
            onClick = onClick
        )
    }
}

@Preview(showBackground = true)
@Composable
fun BluetoothCardPreview() {
    CombustionIncTheme {

    }
}
