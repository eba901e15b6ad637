/*
 * Compose building blocks for a device card's temperature plot: a canvas overlay that marks the
 * scrub position, a large header and a small header that show readouts near that position, and a
 * wrapper around TemperaturePlotComponent. Each composable only renders the state it is given and
 * passes user actions back through callbacks. The overlay, the enabled large header and the small
 * header all treat scrubX as a pixel x coordinate, so the line, the markers and the text stay
 * aligned when they share the same horizontal space. The plot wrapper sends its measurement and
 * vertical position out through callbacks and keeps no state of its own.
 */
package inc.combustion.app.screens.devices

import android.text.format.DateFormat
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.R
import inc.combustion.app.screens.devices.DeviceDetailsState.ScrubSensorState
import inc.combustion.app.screens.devices.DeviceDetailsState.ScrubSensorState.ScrubSensorDisabledState
import inc.combustion.app.screens.devices.DeviceDetailsState.ScrubSensorState.ScrubSensorEnabledState
import inc.combustion.app.screens.devices.devicecard.PlotHeaderSmallState
import inc.combustion.app.screens.devices.devicecard.PlotOverlayState
import inc.combustion.app.screens.devices.devicecard.PlotState
import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.screens.plot.TemperaturePlotComponent
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTemperatureText
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.NumeralsTypography
import inc.combustion.app.ui.theme.scandiaFont
import inc.combustion.app.ui.utils.isInComposePreview

/**
 * Draws a 1dp vertical line at scrubX from scrubLineStart to scrubLineEnd. It then draws a
 * two-circle marker on that line for each scrubbed sensor whose y is not null; sensors with a null
 * y get no marker. Every coordinate is in pixels of this canvas, so the state must be computed in
 * the same space.
 */
@Composable
fun PlotOverlay(
    modifier: Modifier = Modifier,
    state: PlotOverlayState
) {
    // Kept as the whole colour set because each sensor picks its own container colour from it
    // below.
    val colors = MaterialTheme.combustionColors
    val lineColor = MaterialTheme.combustionColors.textPrimary
    val circleBorderColor = MaterialTheme.combustionColors.backgroundPrimary
    // The canvas fills whatever space the caller's modifier gives it, so it can sit on top of the
    // plot.
    Canvas(modifier.fillMaxSize()) {
        drawLine(
            color = lineColor,
            strokeWidth = 1.dp.toPx(),
            start = Offset(x = state.scrubX, y = state.scrubLineStart),
            end = Offset(x = state.scrubX, y = state.scrubLineEnd)
        )

        // Markers are drawn after the line, so they cover it where they meet.
        for (scrubbedSensor in state.scrubbedSensors){
            scrubbedSensor.y?.let { temperatureY ->
                drawCircle(
                    color = circleBorderColor,
                    radius = 6.dp.toPx(),
                    center = Offset(state.scrubX, temperatureY)
                )
                // The 4dp sensor-coloured circle is drawn over the 6dp background-coloured one,
                // which leaves a 2dp ring (6 − 4) that separates the marker from the line and the
                // plot.
                drawCircle(
                    color = scrubbedSensor.sensor.colors(colors).container,
                    radius = 4.dp.toPx(),
                    center = Offset(state.scrubX, temperatureY)
                )
            }
        }
    }
}

/**
 * Stacks three layers in one Box: the graph-options button on the right, a left column with the
 * channel temperature and title, and, only in the enabled scrub state, a column centred on scrubX.
 * graphOptionsAlpha fades the button and the left column but not the scrub column, so the scrub
 * readout can show while the other two are faded.
 */
@Composable
fun PlotHeaderBig(
    modifier: Modifier = Modifier,
    graphOptionsAlpha: Float,
    scrubSensorState: ScrubSensorState,
    onNavigateToGraphOptionsClick: () -> Unit
) {
    Box(
        modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
    ) {
        //GRAPH PRESET SELECTOR
        IconButton(
            onClick = onNavigateToGraphOptionsClick,
            modifier = Modifier
                .alpha(graphOptionsAlpha)
                .align(alignment = Alignment.CenterEnd),
            colors = IconButtonDefaults.iconButtonColors()
                .copy(containerColor = MaterialTheme.combustionColors.backgroundSecondary)
        ) {
            // The string resource gives the icon an accessible description, since the button has
            // no visible text.
            Icon(
                painter = painterResource(R.drawable.device_card_graph_settings_vector),
                contentDescription = stringResource(R.string.device_options_graph_legend)
            )
        }

        // Both the temperature and the title in this column use textColor, so a disabled override
        // greys them together.
        Column(
            modifier = Modifier
                .alpha(graphOptionsAlpha)
                .align(Alignment.CenterStart)
        ) {
            //A disabled scrub state may override the text color
            val overrideDisabledTextColor =
                scrubSensorState is ScrubSensorDisabledState && scrubSensorState.shouldOverrideTextColor
            // Null means no override: the temperature text gets a null overrideColor and the title
            // falls back to textPrimary through the elvis below.
            val textColor = if (overrideDisabledTextColor) MaterialTheme.combustionColors.textTertiary else null

            // Tenths get their own smaller style only when showTenths is set; otherwise
            // tenthsStyle is null.
            CombustionTemperatureText(
                temperature = scrubSensorState.channelDisplayConfig.temperature,
                units = scrubSensorState.temperatureUnits,
                numberStyle = NumeralsTypography.titleMedium.copy(
                    fontSize = 32.sp,
                    lineHeight = 32.sp
                ),
                showDegrees = false,
                tenthsStyle = if (scrubSensorState.showTenths)
                    NumeralsTypography.titleMedium.copy(
                        fontSize = 22.sp,
                        lineHeight = 25.sp
                    ) else null,
                shouldConvertTemperature = scrubSensorState.channelDisplayConfig.shouldConvertTemperature,
                dataStale = false,
                overrideColor = textColor,
                tenthPadding = 2.dp,
            )

            //Scrub label font
            CombustionLabel(
                text = scrubSensorState.channelDisplayConfig.title,
                style = TextStyle(
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 18.sp
                ),
                modifier = Modifier,
                color = textColor ?: MaterialTheme.combustionColors.textPrimary
            )
        }

        // The smart cast gives access to scrubX, temperatureAlpha, missingData and
        // scrubDateString, which only the enabled state carries.
        if (scrubSensorState is ScrubSensorEnabledState) {
            // A plain local, not remembered state: onSizeChanged writes the measured size and the
            // offset lambda reads it. It starts at zero, so x uses whatever width was last
            // recorded.
            var childSize = IntSize.Zero
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { childSize = it }
                    .offset {
                        // The column fills the width and centres its children, so moving it left
                        // by half its width puts their centre on scrubX. Example: scrubX 300f and
                        // width 401 give 401 / 2 = 200 by integer division, then 300 − 200 = 100.
                        IntOffset(
                            x = (scrubSensorState.scrubX - (childSize.width / 2)).toInt(),
                            y = 0
                        )
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                //Scrubbing temperature string
                Box {
                    // temperatureAlpha fades only this number, not the date label under it.
                    CombustionTemperatureText(
                        temperature = scrubSensorState.channelDisplayConfig.temperature,
                        units = scrubSensorState.temperatureUnits,
                        numberStyle = NumeralsTypography.titleMedium.copy(
                            fontSize = 32.sp,
                            lineHeight = 32.sp
                        ),
                        showDegrees = false,
                        modifier = Modifier.alpha(scrubSensorState.temperatureAlpha),
                        tenthsStyle = if (scrubSensorState.showTenths)
                            NumeralsTypography.titleMedium.copy(
                                fontSize = 22.sp,
                                lineHeight = 25.sp
                            ) else null,
                        shouldConvertTemperature = scrubSensorState.channelDisplayConfig.shouldConvertTemperature,
                        dataStale = false,
                    )

                    // Drawn in the same Box and aligned to the bottom centre, so the notice sits
                    // over the temperature instead of adding a row.
                    if (scrubSensorState.missingData) {
                        CombustionLabel(
                            modifier = Modifier.align(Alignment.BottomCenter),
                            text = "Data Missing",
                            color = MaterialTheme.combustionColors.textSecondary,
                            style = TextStyle(
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = scandiaFont,
                                lineHeight = 18.sp
                            ),
                        )
                    }
                }

                //Scrub label font
                CombustionLabel(
                    text = scrubSensorState.scrubDateString,
                    style = TextStyle(
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = scandiaFont,
                        lineHeight = 18.sp
                    ),
                    Modifier.align(Alignment.CenterHorizontally),
                    color = MaterialTheme.combustionColors.textSecondary
                )
            }
        }
    }
}

/**
 * Fades the whole header by state.alpha and centres a prediction line above the scrub date on
 * scrubX. The centring uses the same half-width offset as the enabled large header.
 */
@Composable
fun PlotHeaderSmall(
    modifier: Modifier = Modifier,
    state: PlotHeaderSmallState,
) {
    // Alpha is set on the outer Box, so both labels fade together.
    Box(modifier.fillMaxWidth()
        .alpha(state.alpha)
        ) {
        // Same non-remembered size holder as in PlotHeaderBig; it is zero until the first size
        // change is reported.
        var childSize = IntSize.Zero
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { childSize = it }
                .offset {
                    // Example: scrubX 120f and width 360 give 120 − 180 = −60, which shifts the
                    // column left so its centre lands at 120.
                    IntOffset(
                        x = (state.scrubX - (childSize.width / 2)).toInt(),
                        y = 0
                    )
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //for Prediction String
            CombustionLabel(
                text = state.predictionText,
                style = TextStyle(
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 13.sp
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.combustionColors.textSecondary
            )

            //Scrub label font
            CombustionLabel(
                text = state.scrubDateString,
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = scandiaFont,
                    lineHeight = 20.sp
                ),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.combustionColors.textPrimary
            )
        }
    }
}

/**
 * Wraps TemperaturePlotComponent at a fixed 350dp height and passes the serial number, graphed
 * sensors, units and scrub mode from PlotState, along with the caller's callbacks. In a Compose
 * preview it shows a placeholder text of the same height instead.
 */
@Composable
fun DeviceTemperaturePlotComponent(
    state: PlotState,
    onPlotMeasured: (offsetToDate: Float) -> Unit,
    onPlotYAxisYOffsetChanged: (Float) -> Unit,
    onScrubDismissed: () -> Unit,
    onScrubPlot: (ScrubPlotState) -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The preview branch keeps the real plot out of the preview and still keeps the layout
        // height the same.
        if (isInComposePreview()) {
            Text(
                "TemperaturePlotComponent",
                modifier = Modifier
                    .height(350.dp)
                    .fillMaxWidth()
                    .padding(10.dp)
                    .wrapContentHeight(align = Alignment.CenterVertically),
                textAlign = TextAlign.Center
            )
        } else {
            // shouldResetLogCollectionJobs is always false from this screen.
            TemperaturePlotComponent(
                serialNumber = state.serialNumber,
                graphHeightDp = 350.dp,
                shouldResetLogCollectionJobs = false,
                rolesGraphed = state.sensorsGraphed,
                units = state.temperatureUnits,
                is24HourFormat = DateFormat.is24HourFormat(LocalContext.current),
                scrubMode = state.scrubMode,
                modifier = Modifier.onGloballyPositioned {
                    // Reports the plot's top edge, in pixels inside this Column, each time its
                    // global position is reported; the value sent is only the y coordinate.
                    onPlotYAxisYOffsetChanged(it.positionInParent().y)
                },
                onPlotMeasured = onPlotMeasured,
                onScrubDismissed = onScrubDismissed,
                onScrubPlot = onScrubPlot
            )
        }
    }
}
