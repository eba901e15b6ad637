/*
 * Jetpack Compose button building blocks for the app's UI. PrimaryTextButton and
 * SecondaryTextButton each turn theme colors into a ButtonColors set and hand it to a private
 * TextButton, which draws a Material3 Button holding one line of Text. ButtonCard stacks a title,
 * centered body text and a PrimaryTextButton inside a Card. The preview functions render these
 * pieces inside the app theme so the enabled, inverted, full-width and disabled looks can be
 * compared.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

/**
 * Shared renderer for both public variants; it has no color logic of its own, so callers must
 * supply a complete ButtonColors.
 */
@Composable
private fun TextButton(
    text: String,
    onClick: () -> Unit,
    colors: ButtonColors,
    contentPadding: PaddingValues,
    shape: Shape,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.labelMedium
) {
    // Button chooses between the enabled and disabled pairs in colors based on enabled, and
    // applies modifier to the button's own bounds.
    Button(
        onClick = onClick,
        enabled = enabled,
        shape = shape,
        modifier = modifier,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        Text(text = text, style = style)
    }
}

/**
 * Primary-colored text button; [invertColors] swaps container and content colors.
 */
@Composable
fun PrimaryTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.labelMedium,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = ButtonDefaults.shape,
    invertColors: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Arguments are positional: container, content, disabled container, disabled content. With
    // invertColors false the container is primary and the text onPrimary; with true the two swap.
    // The disabled pair stays dividerPrimary and textTertiary either way.
    val inactiveColor = MaterialTheme.colorScheme.primary
    val activeColor = MaterialTheme.colorScheme.onPrimary
    val colors = ButtonDefaults.textButtonColors(
        if (invertColors) activeColor else inactiveColor,
        if (invertColors) inactiveColor else activeColor,
        MaterialTheme.combustionColors.dividerPrimary,
        MaterialTheme.combustionColors.textTertiary
    )
    TextButton(
        text = text,
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        colors = colors,
        contentPadding = contentPadding,
        style = style,
        shape = shape
    )
}
/**
 * Text button with a configurable container color and primary-colored text.
 */
@Composable
fun SecondaryTextButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: TextStyle = MaterialTheme.typography.labelMedium,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    shape: Shape = ButtonDefaults.shape,
    containerColor: Color = MaterialTheme.combustionColors.backgroundSecondary,
    onClick: () -> Unit = {},
) {
    // Only the enabled container follows containerColor, while text is always primary. When
    // disabled, the container falls back to backgroundSecondary and the text to textTertiary,
    // whatever containerColor was passed.
    val activeColor = MaterialTheme.colorScheme.primary
    val containerActiveColor = MaterialTheme.combustionColors.backgroundSecondary
    val containerInactiveColor = MaterialTheme.combustionColors.textTertiary
    val colors = ButtonDefaults.textButtonColors(
        containerColor,
        activeColor,
        containerActiveColor,
        containerInactiveColor
    )
    TextButton(
        text = text,
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        colors = colors,
        contentPadding = contentPadding,
        style = style,
        shape = shape
    )
}

/**
 * Card with a title, a centered body and a primary action button; color sets the card's container,
 * and onClick is forwarded unchanged to the button.
 */
@Composable
fun ButtonCard(
    title: String,
    body: String,
    buttonLabel: String,
    onClick: () -> Unit = {},
    color: Color = MaterialTheme.colorScheme.background
) {
    Card (
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = color
        )
    ) {
        // spacedBy(16.dp) adds to each child's own padding. The title's 16dp bottom padding gives
        // 32dp between title and body, and the button's 24dp top padding gives 40dp between body
        // and button.
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LabelMediumTitle(title, modifier = Modifier.padding(bottom = 16.dp))
            LabelBodyNormalText(body, textAlign = TextAlign.Center)
            // Padding comes before height in the chain, so the 24dp sits outside the 54dp button,
            // which takes 78dp of vertical space in total.
            PrimaryTextButton(
                buttonLabel,
                onClick = onClick,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .height(54.dp)
            )
        }
    }
}
/**
 * Preview of ButtonCard on the app background color inside a horizontal margin wrapper.
 */
@Preview
@Composable
fun ButtonCardPreview() {
    BackgroundMediumHorizontalMargin {
        val color = MaterialTheme.colorScheme.background
        ButtonCard("3/4/2023 - 11:56 PM", "Completed and removed from heat", "Save Cook Image", color = color)
    }
}

/**
 * Gallery of button variants on a gray background: default, inverted, full width, secondary, and
 * disabled forms of each type. MediumVerticalSpacer separates them, except between the first two,
 * which are placed directly together.
 */
@Composable
internal fun CombustionButtonPreviewView() {
    Column (
        modifier = Modifier.background(Color.Gray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        PrimaryTextButton(
            text = "Remove from Heat",
            modifier = Modifier
                .height(54.dp),
            onClick = {}
        )
        PrimaryTextButton(
            text = "Remove from Heat",
            invertColors = true,
            modifier = Modifier
                .height(54.dp),
            onClick = {}
        )
        MediumVerticalSpacer()
        PrimaryTextButton(
            text = "Remove from Heat",
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            onClick = {}
        )
        MediumVerticalSpacer()
        SecondaryTextButton(
            text = "Done!",
            modifier = Modifier
                .height(54.dp),
            onClick = {}
        )
        MediumVerticalSpacer()
        SecondaryTextButton(
            text = "Done!",
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            onClick = {}
        )
        MediumVerticalSpacer()
        // enabled = false shows the fixed disabled pair, dividerPrimary container with
        // textTertiary text.
        PrimaryTextButton(
            text = "Stop Alarm",
            modifier = Modifier
                .height(54.dp),
            enabled = false,
            onClick = {}
        )
        MediumVerticalSpacer()
        // Disabled secondary button, drawn with a backgroundSecondary container and textTertiary
        // text.
        SecondaryTextButton(
            text = "Stop Alarm",
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            enabled = false,
            onClick = {}
        )
    }
}
/**
 * CombustionIncTheme must wrap the gallery, since the buttons read MaterialTheme.colorScheme and
 * MaterialTheme.combustionColors from the surrounding theme.
 */
@Preview
@Composable
fun CombustionButtonPreview(){
    CombustionIncTheme {
        CombustionButtonPreviewView()
    }
}
