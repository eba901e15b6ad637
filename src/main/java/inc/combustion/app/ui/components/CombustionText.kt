/*
 * Wraps Material3 Text in composables that each fix a typography style and colour for one text
 * role, and adds a temperature readout built from several Text pieces. Plain text helpers end in
 * one of two bases: CombustionText stretches to the available width and keeps at least one line,
 * while CombustionLabel passes the caller's modifier through unchanged and so sizes to its
 * content. Temperatures flow from CombustionLargeTemperatureText or
 * CombustionMediumTemperatureText into CombustionTemperatureText. That composable picks the value
 * to show, splits it into a main string and an optional tenths string, and arranges them in a Row.
 * Preview composables at the end render samples of both families.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import inc.combustion.app.temperatureString
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.MonospaceTypography
import inc.combustion.app.ui.theme.NumeralsTypography
import inc.combustion.app.ui.theme.Typography

/**
 * Appends fillMaxWidth after the caller's modifier, so a width set earlier in the chain still
 * bounds the text, but the text fills whatever that allows; this is what gives textAlign room to
 * act. A null minLines falls back to 1.
 */
@Composable
fun CombustionText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    textAlign: TextAlign? = null,
    minLines: Int? = null,
) {
    Text(
        modifier = modifier.fillMaxWidth(),
        color = color,
        text = text,
        textAlign = textAlign,
        style = style,
        minLines = minLines ?: 1
    )
}

/**
 * Like CombustionText, but the modifier is used as given and minLines keeps Text's default, so the
 * label is only as wide as its content. Here textAlign only shows across wrapped lines or when the
 * caller supplies a width.
 */
@Composable
fun CombustionLabel(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onBackground,
    textAlign: TextAlign? = null,
) {
    Text(
        modifier = modifier,
        color = color,
        text = text,
        textAlign = textAlign,
        style = style,
    )
}

@Composable
fun LargeTitle(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    CombustionText(text = text, style = Typography.titleLarge, modifier = modifier, textAlign = textAlign)

@Composable
fun MediumTitle(text: String, modifier: Modifier = Modifier) =
    CombustionText(text = text, style = Typography.titleMedium, modifier = modifier)

/**
 * The style parameter lets callers swap the type while keeping CombustionText's full-width
 * behaviour; it defaults to titleSmall.
 */
@Composable
fun SmallTitle(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.titleSmall,
) =
    CombustionText(text = text, style = style, modifier = modifier)

@Composable
fun LabelMediumTitle(text: String, modifier: Modifier = Modifier) =
    CombustionLabel(text = text, style = Typography.titleMedium, modifier = modifier)

@Composable
fun BodyNormalText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    CombustionText(text = text, style = Typography.bodyMedium, modifier = modifier, textAlign = textAlign)

@Composable
fun LabelBodyNormalText(text: String, modifier: Modifier = Modifier, textAlign: TextAlign? = null) =
    CombustionLabel(text = text, style = Typography.bodyMedium, modifier = modifier, textAlign = textAlign)

/**
 * The bold style is a copy of bodyMedium made on each call, so the shared Typography entry is left
 * unchanged.
 */
@Composable
fun BodyBoldNormalText(text: String, modifier: Modifier = Modifier) =
    CombustionText(
        text = text,
        style = Typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        modifier = modifier
    )

@Composable
fun LabelBodyBoldNormalText(text: String, modifier: Modifier = Modifier) =
    CombustionLabel(
        text = text,
        style = Typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        modifier = modifier
    )

@Composable
fun BodyBoldNormalSecondaryText(text: String, modifier: Modifier = Modifier) =
    CombustionText(text = text, style = Typography.labelMedium, modifier = modifier)

/**
 * The colour is fixed to onSurfaceVariant and cannot be overridden, but the style can, with
 * bodySmall as the default.
 */
@Composable
fun BodyNormalSecondaryText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = Typography.bodySmall,
) =
    CombustionText(
        text = text,
        style = style,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )

/**
 * Starts from bodySmall, makes it bold and sets a fixed 20.sp line height, independent of the base
 * style's line height.
 */
@Composable
fun LabelBodyBoldSecondaryText(text: String, modifier: Modifier = Modifier) =
    CombustionLabel(
        text = text,
        style = Typography.bodySmall.copy(fontWeight = FontWeight.Bold, lineHeight = 20.sp),
        modifier = modifier
    )

/**
 * Shows a temperature as a main number, optional smaller tenths and an optional degree sign, all
 * in one colour. tenthsStyle is the switch for tenths: without it no tenths are requested or
 * drawn. centerOnMainTemperature only has an effect when tenthsStyle is also given.
 */
@Composable
fun CombustionTemperatureText(
    temperature: Double?,
    units: TemperatureUnits,
    numberStyle: TextStyle,
    dataStale: Boolean,
    modifier: Modifier = Modifier,
    tenthsStyle: TextStyle? = null,
    shouldConvertTemperature: Boolean = true,
    showDegrees: Boolean = false,
    overrideColor: Color? = null,
    tenthPadding: Dp = 0.dp,
    centerOnMainTemperature: Boolean = false
) {
    // With conversion on, the input is read as Celsius. It is kept for CELSIUS and passed through
    // cToF for FAHRENHEIT, and null stays null. With conversion off, the value is shown as given,
    // whatever units says. The when has no else, so adding a TemperatureUnits entry stops this
    // compiling until a branch exists.
    val t = if (shouldConvertTemperature) {
        when (units) {
            TemperatureUnits.CELSIUS -> temperature
            TemperatureUnits.FAHRENHEIT -> if (temperature != null) temperature.cToF() else null
        }
    } else {
        temperature
    }

    // temps.first is always drawn. temps.second is nullable and is drawn only when it is present
    // and a tenthsStyle exists.
    val temps = t.temperatureString(displayTenths = tenthsStyle != null)

    // overrideColor takes precedence over the stale check. Otherwise stale data is drawn in
    // onSurfaceVariant and fresh data in onSurface.
    val color = overrideColor ?: if (dataStale) {
        MaterialTheme.colorScheme.onSurfaceVariant
    } else {
        MaterialTheme.colorScheme.onSurface
    }

    // Top alignment lines up the tops of all pieces, so a smaller tenthsStyle sits raised beside
    // the main number, nudged 1.dp down by its top padding.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Invisible copy of the tenths on the left keeps the main temperature centered
        if (centerOnMainTemperature && tenthsStyle != null) {
            // Mirrors the visible tenths exactly: same text, same style, and tenthPadding on the
            // end instead of the start. Alpha 0 hides it but it still takes layout space. It
            // appears under the same conditions as the visible tenths, so the widths on both sides
            // of the main number match.
            temps.second?.let {  Text(
                modifier = Modifier
                    .padding(top = 1.dp, end = tenthPadding)
                    .alpha(0f),
                text = it,
                style = tenthsStyle,
                color = color
            ) }
        }

        // The main number uses numberStyle and is drawn in every case, including when no tenths
        // string is produced.
        Text(
            text = temps.first,
            style = numberStyle,
            color = color
        )

        // tenthPadding separates the tenths from the main number on the left; both a style and a
        // non-null second string are required.
        if (tenthsStyle != null) {
            temps.second?.let {  Text(
                modifier = Modifier.padding(start = tenthPadding, top = 1.dp),
                text = it,
                style = tenthsStyle,
                color = color
            ) }
        }

        // The degree sign uses numberStyle, so it matches the main number's size, and it comes
        // after any tenths.
        if (showDegrees) {
            Text(
                text = "°",
                style = numberStyle,
                color = color
            )
        }
    }
}

/**
 * Takes a non-null Celsius value and renders it in titleLarge numerals. Conversion stays on, with
 * no degree sign, override colour or centering.
 */
@Composable
fun CombustionLargeTemperatureText(
    temperatureC: Double,
    units: TemperatureUnits,
    modifier: Modifier = Modifier,
    dataStale: Boolean = false,
    tenthsStyle: TextStyle? = null
) {
    CombustionTemperatureText(
        temperature = temperatureC,
        units = units,
        numberStyle = NumeralsTypography.titleLarge,
        dataStale = dataStale,
        modifier = modifier,
        tenthsStyle = tenthsStyle,
    )
}

/**
 * Same as the large variant but uses titleMedium numerals.
 */
@Composable
fun CombustionMediumTemperatureText(
    temperatureC: Double,
    units: TemperatureUnits,
    modifier: Modifier = Modifier,
    dataStale: Boolean = false,
    tenthsStyle: TextStyle? = null
) {
    CombustionTemperatureText(
        temperature = temperatureC,
        units = units,
        numberStyle = NumeralsTypography.titleMedium,
        dataStale = dataStale,
        modifier = modifier,
        tenthsStyle = tenthsStyle,
    )
}

/**
 * This group takes its default colours from the combustionColors theme extension and its styles
 * from CombustionTextStyles, and callers can replace the colour. LabelNormalText pairs the
 * body-large style with textPrimary.
 */
@Composable
fun LabelNormalText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.combustionColors.textPrimary
) =
    CombustionLabel(
        text = text,
        style = CombustionTextStyles.scandiaBodyLargeTextStyle,
        modifier = modifier,
        color = color,
    )

@Composable
fun LabelMediumText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.combustionColors.textSecondary
) =
    CombustionLabel(
        text = text,
        style = CombustionTextStyles.scandiaLabelMediumTextStyle,
        modifier = modifier,
        color = color,
    )

@Composable
fun LabelSmallText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.combustionColors.textPrimary
) =
    CombustionLabel(
        text = text,
        style = CombustionTextStyles.scandiaLabelSmallTextStyle,
        modifier = modifier,
        color = color,
    )

/**
 * Despite the secondary colour, this uses the label-large style, which is larger than
 * LabelMediumText's.
 */
@Composable
fun LabelSecondaryText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.combustionColors.textSecondary
) =
    CombustionLabel(
        text = text,
        style = CombustionTextStyles.scandiaLabelLargeTextStyle,
        modifier = modifier,
        color = color,
    )

/**
 * Monospace bodyMedium in the fixed onSurfaceVariant colour, sized to its content like the other
 * labels.
 */
@Composable
fun LabelNormalMonospaceSecondaryText(text: String, modifier: Modifier = Modifier) =
    CombustionLabel(
        text = text,
        style = MonospaceTypography.bodyMedium,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )

/**
 * Stacks the main text styles with MediumVerticalSpacer between them. The two body samples use
 * long strings so that wrapping at full width can be seen.
 */
@Preview
@Composable
fun CombustionTextPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LargeTitle("Large Title")
        MediumVerticalSpacer()

        MediumTitle("Medium Title")
        MediumVerticalSpacer()

        BodyBoldNormalText("Body Bold Normal Text")
        MediumVerticalSpacer()

        BodyNormalText("Body Normal Text.  Then they show that show to the people who make shows")
        MediumVerticalSpacer()

        BodyNormalSecondaryText("Body Normal Secondary Text. Then they show that show to the people who make shows")
    }
}

/**
 * Shows 51.2 as Celsius and as Fahrenheit side by side in four rows: large without tenths, large
 * with tenths, then the same two for medium.
 */
@Preview
@Composable
fun CombustionTemperatureTextPreview() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // IntrinsicSize.Min sizes the row to its tallest child, which gives VerticalDivider a
        // finite height to fill between the two readouts.
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CombustionLargeTemperatureText(51.2, TemperatureUnits.CELSIUS)

            VerticalDivider(modifier = Modifier.padding(horizontal = 12.dp))

            CombustionLargeTemperatureText(51.2, TemperatureUnits.FAHRENHEIT)
        }

        MediumVerticalSpacer()

        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CombustionLargeTemperatureText(
                51.2,
                TemperatureUnits.CELSIUS,
                tenthsStyle = NumeralsTypography.titleSmall
            )

            VerticalDivider(modifier = Modifier.padding(horizontal = 12.dp))

            CombustionLargeTemperatureText(
                51.2,
                TemperatureUnits.FAHRENHEIT,
                tenthsStyle = NumeralsTypography.titleSmall
            )
        }

        MediumVerticalSpacer()

        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CombustionMediumTemperatureText(51.2, TemperatureUnits.CELSIUS)

            VerticalDivider(modifier = Modifier.padding(horizontal = 12.dp))

            CombustionMediumTemperatureText(51.2, TemperatureUnits.FAHRENHEIT)
        }

        MediumVerticalSpacer()

        Row(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            CombustionMediumTemperatureText(
                51.2,
                TemperatureUnits.CELSIUS,
                tenthsStyle = NumeralsTypography.titleSmall
            )

            VerticalDivider(modifier = Modifier.padding(horizontal = 12.dp))

            CombustionMediumTemperatureText(
                51.2,
                TemperatureUnits.FAHRENHEIT,
                tenthsStyle = NumeralsTypography.titleSmall
            )
        }
    }
}

/**
 * Renders the text preview inside CombustionIncTheme, so the colorScheme values the helpers read
 * come from that theme.
 */
@Preview
@Composable
fun DarkCombustionTextPreview() {
    CombustionIncTheme {
        // A surface container using the 'background' color from the theme
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            CombustionTextPreview()
        }
    }
}
