/*
 * Gathers a palette of Compose Color values, one per named role, into a single immutable value so
 * a whole color scheme can be passed around or swapped as one object.
 */
package inc.combustion.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Every property is a required constructor parameter with no default, so each scheme must supply
 * all of them; as a data class, two schemes with identical colors compare equal, and copy() can
 * derive a variant that changes only some roles.
 */
data class CombustionColors(
    val accentColor: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textReverse: Color,
    val entryGuidance: Color,
    val dividerPrimary: Color,
    val dividerSecondary: Color,
    val deviceScreenBackground: Color,
    val settingsCard: Color,
    val predictionCard: Color,
    val backgroundPrimary: Color,
    val backgroundSecondary: Color,
    val backgroundSecondaryElevated: Color,
    val labelPrimary: Color,
    val labelSecondary: Color,
    val labelTertiary: Color,
    val labelQuarternary: Color,
    val separatorPrimary: Color,
    val fillTertiary: Color,
    val foodSafeGreen: Color,
    val foodSafeOrange: Color,
    val t1: Color,
    val t2: Color,
    val t3: Color,
    val t4: Color,
    val t5: Color,
    val t6: Color,
    val t7: Color,
    val t8: Color,
    val core: Color,
    val surface: Color,
    val surface1: Color,
    val ambient: Color,
    val axisLabel: Color,
    val axisTick: Color,
    val axisGridDark: Color,
    val axisGridLight: Color,
    val linkText: Color,
    val systemRed: Color,
    val systemGreen: Color,
    val systemOrange: Color,
)
