/*
 * Holds fixed text styles in the scandia font family for shared use across the UI. Each style
 * pairs a font size with its own line height. The names follow a title, body, label and
 * sub-headline scale with size variants. Only the two emphasized styles use medium weight; all the
 * others are normal.
 */
package inc.combustion.app.ui.components

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import inc.combustion.app.ui.theme.scandiaFont

object CombustionTextStyles {
    val scandiaTitleLargeTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        lineHeight = 28.sp
    )

    val scandiaBodyLargeTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp
    )

    val scandiaLabelLargeTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp
    )

    val scandiaLabelMediumTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp
    )

    /**
     * Keeps the same 16sp line height as the medium label although its font is 1sp smaller, so
     * switching between them doesn't change row height.
     */
    val scandiaLabelSmallTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        lineHeight = 16.sp
    )

    val scandiaSubHeadlineRegularTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 20.sp
    )

    /**
     * Differs from the regular sub-headline only in weight, so swapping the two changes emphasis
     * without shifting layout.
     */
    val scandiaSubHeadlineEmphasizedTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Medium,
        fontSize = 15.sp,
        lineHeight = 20.sp
    )

    val scandiaBodyEmphasizedTextStyle = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Medium,
        fontSize = 17.sp,
        lineHeight = 22.sp
    )

}
