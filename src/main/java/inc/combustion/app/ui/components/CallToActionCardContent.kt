/*
 * Renders a call-to-action card body: a bold-ish title and body text stacked in one text block,
 * with an optional button to its right and an optional clickable label below. Both the button and
 * the label call the same onActionClick callback. The caller's modifier applies only to the outer
 * column.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont
import inc.combustion.app.ui.theme.Typography

/**
 * If both buttonText and bottomActionText are null, nothing clickable is drawn, so onActionClick
 * can never fire.
 */
@Composable
fun CallToActionCardContent(
    title: String,
    body: String,
    modifier: Modifier = Modifier,
    buttonText: String? = null,
    bottomActionText: String? = null,
    onActionClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // text and button
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Read before the string builder so the builder lambda only uses a plain color value.
            val textColor = MaterialTheme.combustionColors.textPrimary
            Text(text = buildAnnotatedString {

                // One paragraph style wraps both title and body, so both lines share the 20sp line
                // height and simple line breaking.
                withStyle(
                    style = ParagraphStyle(
                        lineHeight = 20.sp,
                        lineBreak = LineBreak.Simple
                    )
                ) {
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = scandiaFont,
                        )
                    ) {
                        // Only weight is overridden here. The title keeps the outer span's color,
                        // 15sp size and font, and is set in Medium rather than Normal weight.
                        withStyle(
                            style = SpanStyle(
                                fontWeight = FontWeight.Medium
                            )
                        ) {
                            // The newline keeps title and body in one Text. For example, title
                            // "Pair probe" and body "Tap to start" render on two lines of the same
                            // paragraph.
                            append("$title\n")
                        }

                        append(body)
                    }
                }
            },
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 12.dp,
                        end = 0.dp,
                        bottom = 16.dp
                    )
                    .weight(1f)
            )
            // The text's weight(1f) takes whatever row width remains after this fixed 58dp button
            // and its 16dp start padding.
            buttonText?.let {
                SecondaryTextButton(
                    text = it,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .width(58.dp),
                    style = MaterialTheme.typography.labelMedium.copy(
                        fontSize = 15.sp,
                        lineHeight = 20.sp
                    ),
                    onClick = { onActionClick() },
                    contentPadding = PaddingValues(0.dp),
                )
            }
        }

        // label
        bottomActionText?.let {
            // Unlike the button, this label has no fixed width. The whole label area forwards taps
            // to onActionClick.
            CombustionLabel(
                text = it,
                modifier = Modifier.clickable { onActionClick() },
                style = Typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}
