/*
 * Holds one composable lambda that stacks eight InteractivePill calls in a column on the primary
 * background color. The Ambient and T1 labels, each with its matching theme color, appear once in
 * each of the four InteractivePillState values: SELECTED, DESELECTED, STATIC and DISABLED. The
 * lambda keeps no state between calls.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.theme.combustionColors

/**
 * wrapContentWidth makes the column only as wide as its widest pill. spacedBy puts 4 dp between
 * neighbors, so eight pills give seven 4 dp gaps.
 */
val interactivePillLambda1: @Composable (() -> Unit) = {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .background(MaterialTheme.combustionColors.backgroundPrimary),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Arguments are positional: label, color, state, then an empty lambda.
        InteractivePill(
            "Ambient",
            MaterialTheme.combustionColors.ambient,
            InteractivePillState.SELECTED,
            {}
        )
        InteractivePill(
            "Ambient",
            MaterialTheme.combustionColors.ambient,
            InteractivePillState.DESELECTED,
            {}
        )
        InteractivePill(
            "Ambient",
            MaterialTheme.combustionColors.ambient,
            InteractivePillState.STATIC,
            {}
        )
        InteractivePill(
            "Ambient",
            MaterialTheme.combustionColors.ambient,
            InteractivePillState.DISABLED,
            {}
        )
        // The T1 group repeats the same four-state order using the t1 color.
        InteractivePill(
            "T1",
            MaterialTheme.combustionColors.t1,
            InteractivePillState.SELECTED,
            {}
        )
        InteractivePill(
            "T1",
            MaterialTheme.combustionColors.t1,
            InteractivePillState.DESELECTED,
            {}
        )
        InteractivePill(
            "T1",
            MaterialTheme.combustionColors.t1,
            InteractivePillState.STATIC,
            {}
        )
        InteractivePill(
            "T1",
            MaterialTheme.combustionColors.t1,
            InteractivePillState.DISABLED,
            {}
        )
    }
}
