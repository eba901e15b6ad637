/*
 * Draws top-bar actions inside a RowScope: an optional clickable "Edit List" label at the start
 * and a settings icon pushed to the end. Clicking the label runs onEditThermometerList, while
 * clicking the icon calls the view model's onNavigateToSettingsScreenClick.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.Typography

internal class TopAppBarActions(
    private val onEditThermometerList: (() -> Unit)?,
    private val viewModel: DevicesListViewModelInterface
) {
    @Composable
    operator fun RowScope.invoke() {

        // A null callback emits no label at all, so only the spacer and the icon remain.
        onEditThermometerList?.let {
            CombustionLabel(
                text = "Edit List",
                style = Typography.labelSmall,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .clickable(onClick = it),
                color = MaterialTheme.colorScheme.primary
            )
        }

        // Weight 1 gives this spacer all leftover row width, keeping the icon at the end whether
        // or not the label is shown.
        Spacer(Modifier.weight(1f))

        Image(
            painter = painterResource(id = R.drawable.settings_icon),
            contentDescription = "Settings",
            modifier = Modifier
                .padding(end = 15.dp)
                .clickable(onClick = {
                    viewModel.onNavigateToSettingsScreenClick()
                })
        )
    }
}
