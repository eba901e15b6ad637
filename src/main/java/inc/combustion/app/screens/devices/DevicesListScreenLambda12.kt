/*
 * Builds call-to-action card content that asks the user to verify their email before using MeatNet
 * Cloud, padded by 16 dp.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CallToActionCardContent

/**
 * Unlike the linking card, this passes bottomActionText rather than buttonText to carry the
 * resend-verification action.
 */
@Suppress("ktlint")
internal val devicesListScreenLambda12: @Composable
() -> Unit = {
    CallToActionCardContent(
        title = "You're Almost There!",
        body = "Please verify your email to use MeatNet Cloud. Check your inbox for the verification link.",
        modifier = Modifier.padding(16.dp),
        bottomActionText = "Resend Verification Email",
        onActionClick = {
        },
    )
}
