/*
 * Builds composable content for a call-to-action card that asks the user to link their thermometer
 * to this mobile device, offering a Link button inside 16 dp of padding.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CallToActionCardContent

@Suppress("ktlint")
internal val devicesListScreenLambda10: @Composable
() -> Unit = {
    CallToActionCardContent(
        title = "Linking is Here!",
        body = "To activate, link your thermometer to this mobile device.",
        modifier = Modifier.padding(16.dp),
        buttonText = "Link",
        onActionClick = {
        },
    )
}
