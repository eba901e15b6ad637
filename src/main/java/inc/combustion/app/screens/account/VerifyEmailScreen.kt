/*
 * Draws the email verification screen from the flags passed in and keeps no state of its own. The
 * title and message switch on isEmailVerified, and the message embeds emailAddress. The resend
 * button calls onVerify. While isSendingEmail is true it reads "Sending..." and is disabled, so a
 * second send cannot be started from it.
 */
package inc.combustion.app.screens.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.Typography
import inc.combustion.app.ui.theme.combustionColors

/**
 * Asks a signed-in user to confirm the email address. The resend button is disabled while an email
 * is being sent, and left out once the address is verified.
 */
@Composable
fun VerifyEmailScreen(
    emailAddress: String,
    isEmailVerified: Boolean,
    isSendingEmail: Boolean,
    onVerify: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Background comes before padding and fillMaxSize, so the colour covers the whole area while
    // only the content is inset.
    Column(
        modifier = modifier
            .background(color = MaterialTheme.combustionColors.backgroundPrimary)
            .padding(horizontal = 24.dp, vertical = 16.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The title alone tells the two states apart at a glance.
        CombustionLabel(
            text = if (isEmailVerified) "Your Email Is Verified" else "You're Almost There!",
            style = Typography.titleMedium,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // When verified, the message confirms emailAddress. Otherwise it names that inbox as where
        // the link went.
        CombustionLabel(
            text = if (isEmailVerified) {
                "$emailAddress has been verified. MeatNet Cloud is ready to use."
            } else {
                "Please verify your email to use MeatNet Cloud. Check the inbox of $emailAddress for the verification link."
            },
            style = Typography.labelSmall,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // Once the address is verified, the button is left out entirely rather than disabled.
        if (!isEmailVerified) {
            // onClick stays wired while sending; the enabled flag is what blocks taps.
            PrimaryTextButton(
                text = if (isSendingEmail) "Sending..." else "Resend Verification Email",
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSendingEmail,
                contentPadding = PaddingValues(vertical = 14.dp),
                shape = RoundedCornerShape(12.dp),
                onClick = onVerify
            )
        }
    }
}
