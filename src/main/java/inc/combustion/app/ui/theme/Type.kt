/*
 * Loads the app's bundled fonts into Compose font families and builds three Material 3 Typography
 * sets from them: main text, numerals and monospace. Any slot a set leaves out keeps its Material
 * 3 default, including the default font, so it does not inherit the families declared here.
 */
package inc.combustion.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import inc.combustion.app.R

/**
 * Each weight points at its own font file, so the Normal, Medium and Bold styles below each draw
 * on a separate face instead of a synthesized one.
 */
val scandiaFont = FontFamily(
    Font(R.font.scandia_regular, weight = FontWeight.Normal),
    Font(R.font.scandia_medium, weight = FontWeight.Medium),
    Font(R.font.scandia_bold, weight = FontWeight.Bold)
)

/**
 * Only Normal is provided, which matches the weight of every style in NumeralsTypography.
 */
val numeralsFont = FontFamily(
    Font(R.font.combustion_numerals, weight = FontWeight.Normal)
)

/**
 * Backs the single style in MonospaceTypography.
 */
val robotoMonoFont = FontFamily(
    Font(R.font.roboto_mono_regular, weight = FontWeight.Normal)
)

val robotoRegularFont = FontFamily(
    Font(R.font.roboto_regular, weight = FontWeight.Normal)
)

/**
 * Title sizes step down 34, 28 and 20 sp, body sizes are 20 and 17 sp, and label sizes are 17 and
 * 15 sp. Each line height is 5 to 7 sp taller than its text size, so 34 sp text sits on 41 sp
 * lines.
 */
val Typography = Typography(
    titleLarge = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
        lineHeight = 41.sp,
        letterSpacing = 0.sp
    ),
    titleMedium = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 34.sp,
        letterSpacing = 0.sp
    ),
    titleSmall = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Medium,
        fontSize = 20.sp,
        lineHeight = 25.sp,
        letterSpacing = 0.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp,
        lineHeight = 25.sp,
        letterSpacing = 0.sp
    ),
    bodySmall = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.sp
    ),
    labelMedium = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Medium,
        fontSize = 17.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.sp
    ),
    labelSmall = TextStyle(
        fontFamily = scandiaFont,
        fontWeight = FontWeight.Normal,
        fontSize = 15.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.sp
    )
)

/**
 * The title styles set line height equal to font size (48, 32 and 28 sp), which leaves no extra
 * leading. labelLarge at 34/41 and labelSmall at 22/28 keep some extra line space.
 */
val NumeralsTypography = Typography(
    titleLarge = TextStyle(
        fontFamily = numeralsFont,
        fontWeight = FontWeight.Normal,
        fontSize = 48.sp,
        lineHeight = 48.sp,
        letterSpacing = 0.sp
    ),
    titleMedium = TextStyle(
        fontFamily = numeralsFont,
        fontWeight = FontWeight.Normal,
        fontSize = 32.sp,
        lineHeight = 32.sp,
        letterSpacing = 0.sp
    ),
    titleSmall = TextStyle(
        fontFamily = numeralsFont,
        fontWeight = FontWeight.Normal,
        fontSize = 28.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp
    ),
    labelLarge = TextStyle(
        fontFamily = numeralsFont,
        fontWeight = FontWeight.Normal,
        fontSize = 34.sp,
        lineHeight = 41.sp,
        letterSpacing = 0.sp
    ),
    labelSmall = TextStyle(
        fontFamily = numeralsFont,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        lineHeight = 28.sp,
        letterSpacing = 0.sp
    )
)

/**
 * Only bodyMedium is set, so every other slot keeps its Material 3 default.
 */
val MonospaceTypography = Typography(
    bodyMedium = TextStyle(
        fontFamily = robotoMonoFont,
        fontWeight = FontWeight.Normal,
        fontSize = 17.sp,
        lineHeight = 22.sp,
        letterSpacing = 0.sp
    )
)
