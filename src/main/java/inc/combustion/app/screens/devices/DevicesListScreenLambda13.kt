/*
 * Wraps the email-verification content from devicesListScreenLambda12 in a DefaultOutlinedCard.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val devicesListScreenLambda13: @Composable
() -> Unit = {
    DefaultOutlinedCard(
        content = devicesListScreenLambda12,
    )
}
