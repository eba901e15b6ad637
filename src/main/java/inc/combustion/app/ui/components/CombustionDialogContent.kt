/*
 * Renders the body of a dialog from a DialogConfiguration by stacking optional sections top to
 * bottom in a full-width column padded 24dp on every side. The title, message, progress spinner,
 * extra link and button row each appear only when their field is non-null, or when
 * isProgressDialog is true for the spinner. Every click calls the onClick supplied by the
 * configuration, so the caller decides what each action does.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun CombustionDialogContent(configuration: DialogConfiguration) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        configuration.title?.let { title ->
            Text(
                text = title,
                style = CombustionTextStyles.scandiaBodyLargeTextStyle.copy(
                    fontWeight = FontWeight.Medium
                )
            )
        }

        // The 16dp gap belongs to the message, so there is no gap when the message is null. When
        // the title is null but the message is set, the gap still appears above the message.
        configuration.message?.let { message ->
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = message,
                style = CombustionTextStyles.scandiaLabelLargeTextStyle
            )
        }

        // The spinner sits in its own full-width row with Center arrangement, so it is centred
        // even though the column aligns its children to the start.
        if (configuration.isProgressDialog) {
            Spacer(modifier = Modifier.height(16.dp))
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ){
                CircularProgressIndicator()
            }
        }

        // Drawn as clickable text in the theme's primary colour instead of a button, so it stays
        // in the body above the action row.
        configuration.onAdditionalInformationRequest?.let { additionalInformationRequest ->
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                modifier = Modifier.clickable(
                    onClick = { additionalInformationRequest.onClick() }
                ),
                text = additionalInformationRequest.text,
                color = MaterialTheme.colorScheme.primary,
                style = CombustionTextStyles.scandiaLabelLargeTextStyle
            )
        }

        // This 24dp gap is added every time, so it stays at the bottom even when no buttons
        // follow.
        Spacer(modifier = Modifier.height(24.dp))
        // The action row is emitted only when at least one of the two actions is set.
        if (configuration.onDismissRequest != null || configuration.onConfirmRequest != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {

                // Dismiss comes first, so with End arrangement confirm ends up rightmost. Either
                // button can appear without the other.
                configuration.onDismissRequest?.let { dismissRequest ->
                    TextButton(onClick = dismissRequest.onClick) {
                        Text(text = dismissRequest.text)
                    }
                }

                configuration.onConfirmRequest?.let { confirmRequest ->
                    TextButton(onClick = confirmRequest.onClick) {
                        Text(text = confirmRequest.text)
                    }
                }
            }
        }
    }
}
