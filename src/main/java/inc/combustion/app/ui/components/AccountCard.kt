/*
 * Draws a promotional card that invites the user to create an account or sign in, with an optional
 * close button in its top corner. AccountCard picks either an outlined card with a
 * divider-coloured border or a plain filled card. Both variants pass the same arguments to
 * AccountCardContent, which draws an image header above a centred column of text and actions. Each
 * tap is forwarded to a caller-supplied callback, and the card holds no state of its own. A
 * light-theme preview renders the outlined variant with no-op callbacks.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

/**
 * Callers supply the three click handlers and isOutlined. The title, description, modifier and
 * container colour have defaults. Passing null for onDismissButtonClick hides the close button.
 */
@Composable
fun AccountCard(
    title: String = "MeatNet Cloud Remote Viewing",
    description: String = "Monitor your cook from anywhere.",
    onDismissButtonClick: (() -> Unit)?,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    isOutlined: Boolean,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.combustionColors.backgroundPrimary
) {
    // The two branches differ only in the card type and the 1dp border on the outlined one.
    // Content and container colour are applied the same way in both, so a change to one branch
    // usually belongs in the other as well.
    if (isOutlined) {
        OutlinedCard(
            modifier = modifier,
            colors = CardDefaults.cardColors(containerColor = containerColor),
            border = BorderStroke(1.dp, MaterialTheme.combustionColors.dividerPrimary)
        ) {
            AccountCardContent(
                title = title,
                description = description,
                onDismissButtonClick = onDismissButtonClick,
                onCreateAccountClick = onCreateAccountClick,
                onSignInClick = onSignInClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    } else {
        Card(
            modifier = modifier,
            colors = CardDefaults.cardColors(containerColor = containerColor)
        ) {
            AccountCardContent(
                title = title,
                description = description,
                onDismissButtonClick = onDismissButtonClick,
                onCreateAccountClick = onCreateAccountClick,
                onSignInClick = onSignInClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            )
        }
    }

}

/**
 * Emits a Box followed by a Column as siblings, so the card's column layout stacks the image
 * header above the text block. The Box gets the caller's modifier; the Column does not.
 */
@Composable
private fun AccountCardContent(
    title: String,
    description: String,
    onDismissButtonClick: (() -> Unit)?,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box fills the width so the close button's TopEnd alignment reaches the card's right edge
    // while the image stays centred.
    Box(modifier = modifier.fillMaxWidth()) {
        Image(
            painter = painterResource(id = R.drawable.cloud_view),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 24.dp)
                .align(Alignment.Center)
        )

        // A null callback skips this block entirely, so no close icon is laid out.
        onDismissButtonClick?.let {
            // Providing Dp.Unspecified turns off Material 3's minimum touch-target sizing, so the
            // icon button is not padded out to the default minimum size around the corner.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                IconButton(
                    onClick = it,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 4.dp),
                    content = {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                        )
                    })
            }
        }
    }
    // The 16dp horizontal padding keeps wrapped centred text away from the card edges.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        CombustionText(
            text = title,
            style = CombustionTextStyles.scandiaBodyEmphasizedTextStyle,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
        CombustionText(
            text = description,
            style = CombustionTextStyles.scandiaSubHeadlineRegularTextStyle,
            modifier = Modifier,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryTextButton(
            text = "Create Account",
            modifier = Modifier,
            style = CombustionTextStyles.scandiaSubHeadlineRegularTextStyle,
            onClick = onCreateAccountClick
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The wrapper is remembered per onSignInClick instance, so clickable receives the same
        // lambda on each recomposition until a different callback is passed in.
        val onSignInClickWrapper = remember(onSignInClick) { { onSignInClick() } }
        // Clipping comes before clickable so the press ripple is bounded by the 4dp rounded
        // corners.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(4.dp))
                .clickable(onClick = onSignInClickWrapper)
        ) {
            CombustionLabel(
                text = "Sign In",
                style = CombustionTextStyles.scandiaSubHeadlineRegularTextStyle,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.padding(
                    horizontal = 10.dp,
                    vertical = 4.dp
                )
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * A non-null dismiss lambda is passed so the preview shows the close button; the title and
 * description use their default text.
 */
@Preview(name = "LightModePreview")
@Composable
fun CreateAccountCardPreview() {
    CombustionIncTheme {
        AccountCard(
            isOutlined = true,
            onDismissButtonClick = { },
            onCreateAccountClick = { },
            onSignInClick = { }
        )
    }
}
