/*
 * Builds a composable lambda that stacks five VersionField rows in a top-aligned, start-aligned
 * column on the theme's primary background. Rows pair firmware labels with version strings of
 * growing length, each padded 32dp horizontally.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.theme.combustionColors

internal val `lambda-1`: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(MaterialTheme.combustionColors.backgroundPrimary)) {
        // The version strings grow from 6 characters ("v1.2.3") to 9 ("v40.50.60") to 12
        // ("v700.800.900").
        VersionField("Latest Thermometer Firmware", "v1.2.3", Modifier.padding(horizontal = 32.dp, vertical = 0.dp))
        VersionField("Latest Display Firmware", "v1.2.3", Modifier.padding(horizontal = 32.dp, vertical = 0.dp))

        VersionField("Latest Thermometer Firmware", "v40.50.60", Modifier.padding(horizontal = 32.dp, vertical = 0.dp))
        VersionField("Latest Display Firmware", "v40.50.60", Modifier.padding(horizontal = 32.dp, vertical = 0.dp))

        // Only the display label is paired with the longest version.
        VersionField("Latest Display Firmware", "v700.800.900", Modifier.padding(horizontal = 32.dp, vertical = 0.dp))

    }
}
