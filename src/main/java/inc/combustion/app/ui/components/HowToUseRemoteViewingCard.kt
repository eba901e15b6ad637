/*
 * Renders a static explanation of remote viewing as a column: a heading, an outlined card holding
 * a localized hint, a paragraph, and a sentence with a cloud icon embedded inline. The inline icon
 * works by putting a keyed placeholder into an annotated string and passing Text a map from that
 * key to the composable drawn in its place. A light and dark preview wraps the card in the app
 * theme.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

/**
 * Card explaining Remote Viewing.
 */
@Composable
fun HowToUseRemoteViewingCard(
    modifier: Modifier = Modifier
) {
    // Children are spaced 12dp apart and start-aligned, and the caller's modifier applies only to
    // this outer column, so padding passed in surrounds the whole stack.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        CombustionLabel(
            text = "How to use Remote Viewing",
            style = Typography.labelMedium,
            modifier = Modifier,
        )
        // The container color comes from the theme's combustionColors, so the card follows light
        // and dark mode.
        OutlinedCard(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.combustionColors.backgroundPrimary
            ),
        ) {
            Column(
                modifier = Modifier.padding(12.dp)
            ) {
                CombustionLabel(
                    text = stringResource(R.string.nfu_remote_viewing_hint),
                    style = Typography.labelSmall,
                )
            }
        }
        // This paragraph is a literal string, while the hint inside the card above is read from
        // string resources.
        CombustionLabel(
            text = "To use remote viewing, you’ll need a linked Combustion WiFi Accessory or a second mobile device (also signed in to the account). The WiFi accessory (or secondary mobile device) acts as a bridge between your thermometer and the internet, streaming cook data to the cloud. Once it’s up there, you can view live temps from wherever you are, on your primary mobile device (phone, tablet, or Mac computer).",
            style = Typography.labelSmall,
            modifier = Modifier,
        )
        // Define an inline ID
        val inlineContentId = "cloud"

        // Create the text with the placeholder in the string
        val annotatedString = buildAnnotatedString {
            append("When remote viewing, you’ll see the MeatNet Cloud icon (")
            // The placeholder is tagged with inlineContentId, and the inlineContent map below must
            // use the same key so Text can find the icon to draw here.
            appendInlineContent(inlineContentId)
            append(") beneath your thermometer’s name (above the temperature readings).")
        }

        // Define the inline content mapping
        val inlineContent = mapOf(
            inlineContentId to InlineTextContent(
                Placeholder(
                    width = 16.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Bottom
                )
            ) {
                // Provide the Composable to display here.
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_baseline_cloud_24px),
                    contentDescription = "Cloud",
                    tint = Color.Gray
                )
            }
        )

        // Text swaps the placeholder for the Icon, sized 16sp wide by 20sp tall and aligned to the
        // line's bottom, so it scales with the text size.
        Text(
            text = annotatedString,
            inlineContent = inlineContent,
            style = Typography.labelSmall
        )
    }
}

/**
 * Renders this preview once in light mode and once in dark mode.
 */
@PreviewLightDark
@Composable
private fun HowToUseRemoteViewingCardPreview() {
    // The theme wrapper supplies the MaterialTheme values, including combustionColors, that the
    // card reads.
    CombustionIncTheme {
        HowToUseRemoteViewingCard(
            modifier = Modifier.padding(horizontal = 16.dp)
        )
    }
}
