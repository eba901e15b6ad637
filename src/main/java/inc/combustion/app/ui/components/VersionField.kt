/*
 * Stacks a label above its version string in a column aligned to the top and start, and draws the
 * version in the combustion scheme's primary text color.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

@Composable
fun VersionField(text: String, version: String, modifier: Modifier = Modifier) {
  // Alignment.Start is passed by position, so it fills the Column's horizontalAlignment parameter.
  Column(modifier = modifier, verticalArrangement = Arrangement.Top, Alignment.Start) {

    LabelNormalText(text)

    LabelSecondaryText(version, color = MaterialTheme.combustionColors.textPrimary)
  }
}

@Preview
@Composable
fun VersionFieldPreview() {
  // Wrapped in CombustionIncTheme so the preview renders under the app's theme.
  CombustionIncTheme { VersionField("Range", "1.0") }
}
