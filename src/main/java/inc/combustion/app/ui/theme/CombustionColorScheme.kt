package inc.combustion.app.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The Material scheme plus every [CombustionColors] colour, and the chip colours of the sensor
 * roles: graphed roles are filled with their own colour and carry a background-coloured dot,
 * enabled chips are hollow, disabled chips are grey.
 */
@Immutable
class CombustionColorScheme private constructor(val material: ColorScheme, colors: CombustionColors) {
    val accentColor: Color = colors.accentColor
    val textPrimary: Color = colors.textPrimary
    val textSecondary: Color = colors.textSecondary
    val textTertiary: Color = colors.textTertiary
    val textReverse: Color = colors.textReverse
    val entryGuidance: Color = colors.entryGuidance
    val dividerPrimary: Color = colors.dividerPrimary
    val dividerSecondary: Color = colors.dividerSecondary
    val deviceScreenBackground: Color = colors.deviceScreenBackground
    val settingsCard: Color = colors.settingsCard
    val predictionCard: Color = colors.predictionCard
    val backgroundPrimary: Color = colors.backgroundPrimary
    val backgroundSecondary: Color = colors.backgroundSecondary
    val backgroundSecondaryElevated: Color = colors.backgroundSecondaryElevated
    val labelPrimary: Color = colors.labelPrimary
    val labelSecondary: Color = colors.labelSecondary
    val labelTertiary: Color = colors.labelTertiary
    val labelQuarternary: Color = colors.labelQuarternary
    val separatorPrimary: Color = colors.separatorPrimary
    val fillTertiary: Color = colors.fillTertiary
    val foodSafeGreen: Color = colors.foodSafeGreen
    val foodSafeOrange: Color = colors.foodSafeOrange
    val t1: Color = colors.t1
    val t2: Color = colors.t2
    val t3: Color = colors.t3
    val t4: Color = colors.t4
    val t5: Color = colors.t5
    val t6: Color = colors.t6
    val t7: Color = colors.t7
    val t8: Color = colors.t8
    val core: Color = colors.core
    val surface: Color = colors.surface
    val surface1: Color = colors.surface1
    val ambient: Color = colors.ambient
    val axisLabel: Color = colors.axisLabel
    val axisTick: Color = colors.axisTick
    val axisGridDark: Color = colors.axisGridDark
    val axisGridLight: Color = colors.axisGridLight
    val linkText: Color = colors.linkText
    val systemRed: Color = colors.systemRed
    val systemGreen: Color = colors.systemGreen
    val systemOrange: Color = colors.systemOrange

    val t1Outline: Color = t1
    val t2Outline: Color = t2
    val t3Outline: Color = t3
    val t4Outline: Color = t4
    val t5Outline: Color = t5
    val t6Outline: Color = t6
    val t7Outline: Color = t7
    val t8Outline: Color = t8

    val onCore: Color = material.background
    val coreOutline: Color = core
    val onSurface: Color = material.background
    val surfaceOutline: Color = surface
    val onAmbient: Color = material.background
    val ambientOutline: Color = ambient

    val label: Color = textPrimary
    val onLabel: Color = material.background
    val labelOutline: Color = textPrimary

    val enabled: Color = material.background
    val onEnabled: Color = textSecondary
    val enabledOutline: Color = textSecondary

    val disabled: Color = fillTertiary
    val onDisabled: Color = textTertiary
    val disabledOutline: Color = dividerSecondary

    companion object {
        fun fromCombustionColors(material: ColorScheme, colors: CombustionColors): CombustionColorScheme =
            CombustionColorScheme(material, colors)
    }
}
