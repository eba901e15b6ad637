/*
 * Wraps the linking call-to-action content from devicesListScreenLambda10 in a
 * DefaultOutlinedCard.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val devicesListScreenLambda11: @Composable
() -> Unit = {
    DefaultOutlinedCard(
        content = devicesListScreenLambda10,
    )
}
