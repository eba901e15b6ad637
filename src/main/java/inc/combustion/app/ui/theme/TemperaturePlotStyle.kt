/*
 * Builds the pen and font styles for the temperature plot from a color palette, producing one dark
 * and one light instance. initialize must run before darkStyle or lightStyle is read, because both
 * are lateinit and reading either earlier throws UninitializedPropertyAccessException. makeStyle
 * turns each palette color into an ARGB int, pairs it with a fixed dp thickness, and fills
 * per-SensorRole maps for the normal and faded series. The faded colors come from toDefocus, which
 * keeps a color's RGB bits and swaps in a low alpha byte.
 */
package inc.combustion.app.ui.theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import com.ixvevio.drawing.common.FontStyle
import com.ixvevio.drawing.common.SolidPenStyle
import inc.combustion.app.R
import inc.combustion.app.screens.plot.spToDp
import inc.combustion.app.ui.components.SensorRole
import java.util.EnumMap
import androidx.annotation.ColorInt

/**
 * Style of the temperature/date plot.
 *
 * A dark and a light variant are built once by [initialize] from the
 * matching [CombustionColors].
 */
data class TemperaturePlotStyle(
    // --- Chart-level ---------------------------------------------------
    /** ARGB color for chart/surface background. */
    val backgroundColor: Int,
    /** Border style for the chart surface. */
    val borderStyle: SolidPenStyle,

    // --- Grid lines ----------------------------------------------------
    val dateAxisGridLineStyle: SolidPenStyle,
    val temperatureAxisGridLineStyle: SolidPenStyle,
    val axisTickStyle: SolidPenStyle,

    // --- Data series ---------------------------------------------------
    /** Line style of each data series, keyed by _[SensorRole]_. */
    val dataSeriesStyle: EnumMap<SensorRole, SolidPenStyle>,

    /**
     * Faded variants of the styles in _[dataSeriesStyle]_.
     * Used to fade out the inactive data series.
     */
    val dataSeriesDefocusStyle: EnumMap<SensorRole, SolidPenStyle>,

    // --- Axis labels ---------------------------------------------------
    /** Font of the axis labels. */
    val axisLabelStyle: FontStyle,

    // --- Prediction overlay --------------------------------------------
    /** Font of the prediction label. */
    val predictionLabelFontStyle: FontStyle,
    /** Pen style of the prediction label. */
    val predictionLabelStyle: SolidPenStyle,
    /** Prediction line stroke style. */
    val predictionLineStyle: SolidPenStyle,
    val predictionLineDeFocusStyle: SolidPenStyle,
) {
    /**
     * Shared, process-wide state: both styles live here so every plot reads the same instances
     * once initialize has run.
     */
    companion object {
        /**
         * Assigned only by initialize; built from combustionDarkColors.
         */
        lateinit var darkStyle: TemperaturePlotStyle

        /**
         * Assigned only by initialize; built from combustionLightColors.
         */
        lateinit var lightStyle: TemperaturePlotStyle

        /**
         * Calling this again builds fresh objects and replaces both references; holders of the old
         * instances keep them.
         */
        fun initialize(context: Context) {
            darkStyle = makeStyle(context, combustionDarkColors)
            lightStyle = makeStyle(context, combustionLightColors)
        }

        /**
         * Both themes go through this one builder, so the two styles differ only in the colors
         * taken from the palette.
         */
        private fun makeStyle(context: Context, colors: CombustionColors): TemperaturePlotStyle {
            // One Typeface is loaded per build and shared by the axis label font and the
            // prediction label font.
            val scandia = ResourcesCompat.getFont(context, R.font.scandia_regular)

            // The plot background is fully transparent, so whatever lies behind the chart shows
            // through.
            val transparentInt = Color.Transparent.toArgb()
            // The border and the temperature grid lines use axisGridDark, while the date grid
            // lines use axisGridLight, so a palette change to either entry affects only its own
            // lines.
            val borderStyle = SolidPenStyle(colors.axisGridDark.toArgb(), true, AXIS_LINE_THICKNESS_DP, null)
            val dateAxisGridLineStyle = SolidPenStyle(colors.axisGridLight.toArgb(), true, AXIS_LINE_THICKNESS_DP, null)
            val temperatureAxisGridLineStyle = SolidPenStyle(colors.axisGridDark.toArgb(), true, AXIS_LINE_THICKNESS_DP, null)

            // Font sizes are given in dp, so 12 sp is converted with spToDp before it reaches
            // FontStyle.
            val axisLabelStyle = FontStyle(
                scandia,
                12.sp.spToDp(),
                colors.axisLabel.toArgb(),
                true
            )

            // Ticks share the 1.0 dp axis thickness but take their own palette color.
            val axisTickStyle = SolidPenStyle(colors.axisTick.toArgb(), true, AXIS_LINE_THICKNESS_DP, null)

            // Data series — keyed by SensorRole.
            val dataSeriesStyle = EnumMap<SensorRole, SolidPenStyle>(
                mapOf(
                    SensorRole.CORE to SolidPenStyle(colors.core.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.SURFACE to SolidPenStyle(colors.surface.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.AMBIENT to SolidPenStyle(colors.ambient.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T1 to SolidPenStyle(colors.t1.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T2 to SolidPenStyle(colors.t2.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T3 to SolidPenStyle(colors.t3.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T4 to SolidPenStyle(colors.t4.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T5 to SolidPenStyle(colors.t5.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T6 to SolidPenStyle(colors.t6.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T7 to SolidPenStyle(colors.t7.toArgb(), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T8 to SolidPenStyle(colors.t8.toArgb(), true, SERIES_LINE_THICKNESS_DP, null)
                )
            )

            // Same eleven roles and same 1.5 dp thickness as dataSeriesStyle; only the alpha
            // differs, set to the default defocus opacity of 0x33. A role left out of one map but
            // not the other would make the two maps disagree.
            val dataSeriesDefocusStyle = EnumMap<SensorRole, SolidPenStyle>(
                mapOf(
                    SensorRole.CORE to SolidPenStyle(toDefocus(colors.core.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.SURFACE to SolidPenStyle(toDefocus(colors.surface.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.AMBIENT to SolidPenStyle(toDefocus(colors.ambient.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T1 to SolidPenStyle(toDefocus(colors.t1.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T2 to SolidPenStyle(toDefocus(colors.t2.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T3 to SolidPenStyle(toDefocus(colors.t3.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T4 to SolidPenStyle(toDefocus(colors.t4.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T5 to SolidPenStyle(toDefocus(colors.t5.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T6 to SolidPenStyle(toDefocus(colors.t6.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T7 to SolidPenStyle(toDefocus(colors.t7.toArgb()), true, SERIES_LINE_THICKNESS_DP, null),
                    SensorRole.T8 to SolidPenStyle(toDefocus(colors.t8.toArgb()), true, SERIES_LINE_THICKNESS_DP, null)
                )
            )

            // The prediction line is drawn in the primary text color at the annotation thickness.
            val predictionLineDraw = SolidPenStyle(colors.textPrimary.toArgb(), true, ANNOTATION_LINE_THICKNESS_DP, null)
            // The label pen has a transparent color, so its 1 px stroke draws nothing visible.
            val predictionLabelDraw = SolidPenStyle(Color.Transparent.toArgb(), true, 1f, null)
            // Passes 0x1A000000 explicitly, which equals DEFOCUS_OPACITY_PREDICTION_MARK, so the
            // faded prediction line is fainter than faded series, which use 0x33.
            val predictionLineDeFocus = SolidPenStyle(toDefocus(colors.textPrimary.toArgb(), 0x1A000000), true, ANNOTATION_LINE_THICKNESS_DP, null)

            val predictionLabelFontStyle = FontStyle(
                scandia,
                12.sp.spToDp(),
                colors.textPrimary.toArgb(),
                true
            )

            // Named arguments let the order differ from the constructor's parameter order.
            return TemperaturePlotStyle(
                backgroundColor = transparentInt,
                borderStyle = borderStyle,
                axisLabelStyle = axisLabelStyle,
                dateAxisGridLineStyle = dateAxisGridLineStyle,
                temperatureAxisGridLineStyle = temperatureAxisGridLineStyle,
                axisTickStyle = axisTickStyle,
                dataSeriesStyle = dataSeriesStyle,
                dataSeriesDefocusStyle = dataSeriesDefocusStyle,
                predictionLabelFontStyle = predictionLabelFontStyle,
                predictionLabelStyle = predictionLabelDraw,
                predictionLineStyle = predictionLineDraw,
                predictionLineDeFocusStyle = predictionLineDeFocus
            )
        }

        /** Line thicknesses (dp). */
        private const val SERIES_LINE_THICKNESS_DP = 1.5f
        private const val AXIS_LINE_THICKNESS_DP = 1.0f
        private const val ANNOTATION_LINE_THICKNESS_DP = 1.0f
    }
}

/**
 * ANDing with this mask keeps the RGB bits and clears the alpha byte, e.g. 0xFF3366CC becomes
 * 0x003366CC.
 */
private const val FULL_TRANSPARENT = 0x00FFFFFF
/**
 * 0x1A shl 24 gives 0x1A000000, an alpha of 26 out of 255, about 10 percent opacity.
 */
private const val DEFOCUS_OPACITY_PREDICTION_MARK = 0x1A shl 24
/**
 * 0x33 shl 24 gives 0x33000000, an alpha of 51 out of 255, about 20 percent. toDefocus ORs this
 * into the masked color, so 0xFF3366CC becomes 0x333366CC; the source color's alpha never reaches
 * the result.
 */
private const val DEFOCUS_OPACITY_DEFAULT = 0x33 shl 24

/**
 * Converts a color to its defocus version. Converting a color keeps its RGB value and replaces its opacity.
 * @param defocusOpacity Sets the converted color's opacity.
 */
private fun toDefocus(
    color: Int, @ColorInt defocusOpacity: Int = DEFOCUS_OPACITY_DEFAULT
) = (defocusOpacity) or (color and FULL_TRANSPARENT)
