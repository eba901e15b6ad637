/*
 * Lays out the device details temperature plot inside a BoxWithConstraints scope, with an optional
 * overlay stacked on it. The class holds the screen state and four callbacks, and each call to
 * invoke passes the callbacks straight to the plot component. The overlay appears only when the
 * state carries overlay state, and its height comes from the scope's minimum height constraint.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import inc.combustion.app.screens.plot.ScrubPlotState

/**
 * Temperature plot content placed inside the BoxWithConstraints of the device details screen.
 */
class DeviceDetailsBoxWithConstraintsContent constructor(
    private val state: DeviceDetailsState,
    private val onPlotMeasured: (plotYOffset: Float) -> Unit,
    private val onPlotYAxisYOffsetChanged: (Float) -> Unit,
    private val onScrubDismissed: () -> Unit,
    private val onScrubPlot: (ScrubPlotState) -> Unit
) {
    /**
     * Draws the temperature plot and, when present, the plot overlay sized to the scope's minimum height.
     */
    @Composable
    operator fun invoke(boxWithConstraintsScope: BoxWithConstraintsScope) {
        // Both children share this Box and are anchored top-start, so the overlay starts at the
        // same origin as the plot.
        Box(
            Modifier
                .padding(start = 16.dp, end = 16.dp)
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // The callbacks are forwarded unchanged, so measurement and scrub events reach the
            // caller directly.
            DeviceTemperaturePlotComponent(
                state = this@DeviceDetailsBoxWithConstraintsContent.state.plotState,
                onPlotMeasured = this@DeviceDetailsBoxWithConstraintsContent.onPlotMeasured,
                onPlotYAxisYOffsetChanged = this@DeviceDetailsBoxWithConstraintsContent.onPlotYAxisYOffsetChanged,
                onScrubDismissed = this@DeviceDetailsBoxWithConstraintsContent.onScrubDismissed,
                onScrubPlot = this@DeviceDetailsBoxWithConstraintsContent.onScrubPlot
            )

            // A null overlay state leaves only the plot drawn.
            this@DeviceDetailsBoxWithConstraintsContent.state.plotOverlayState?.let {
                // The overlay is declared after the plot, so the Box draws it on top. A minHeight
                // of 300.dp gives a 300.dp overlay whatever the plot's height, and a minHeight of
                // 0.dp gives a zero-height overlay.
                PlotOverlay(
                    modifier = Modifier.height(boxWithConstraintsScope.minHeight),
                    state = it
                )
            }
        }
    }
}
