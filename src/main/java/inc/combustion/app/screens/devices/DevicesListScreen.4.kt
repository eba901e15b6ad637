package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.components.IconPrimary
import inc.combustion.app.ui.components.LabelBodyBoldSecondaryText
import inc.combustion.app.ui.components.LabelNormalText

// Heading with a row of checklist items separated by small circle icons.
@Composable
fun Checklist() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        LabelBodyBoldSecondaryText("Thermometer Checklist")
        // The Spacer has no size itself; the top padding makes it an 8dp gap below the heading.
        Spacer(Modifier.padding(top = 8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LabelNormalText("Clean")
            // The 24dp circle drawable is shrunk to a 4dp dot, with 8dp from spacedBy on each
            // side.
            IconPrimary(
                painterResource(R.drawable.ic_baseline_circle_24),
                Modifier.size(width = 4.dp, height = 4.dp)
            )
            LabelNormalText("Nearby")
            IconPrimary(
                painterResource(R.drawable.ic_baseline_circle_24),
                Modifier.size(width = 4.dp, height = 4.dp)
            )
            // No dot follows the last item, so dots sit only between items.
            LabelNormalText("Charged")
        }
    }
}
