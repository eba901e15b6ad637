package inc.combustion.app.ui.theme

import androidx.annotation.ColorInt

/**
 * Clears alpha and keeps RGB, so 0xFF112233 becomes 0x00112233, ready to take a new alpha.
 */
private const val FULL_TRANSPARENT = 0x00FFFFFF
private const val DEFOCUS_OPACITY_PREDICTION_MARK = 0x1A shl 24
private const val DEFOCUS_OPACITY_DEFAULT = 0x33 shl 24

/**
 * Converts a color to its defocus version. Converting a color keeps its RGB value and replaces its opacity.
 * @param defocusOpacity Sets the converted color's opacity.
 */
private fun Int.toDefocus(
    @ColorInt defocusOpacity: Int = DEFOCUS_OPACITY_DEFAULT
) = (defocusOpacity) or (this and FULL_TRANSPARENT)
