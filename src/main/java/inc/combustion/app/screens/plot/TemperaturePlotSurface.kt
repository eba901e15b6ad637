/*
 * Stays inert until onViewInflated stores the view model and callbacks, picks a style, builds the
 * plot with redraws suspended, styles the lines and launches lifecycle-bound collectors. Data
 * changes go through updatePlotData, which keeps one zero-temperature point so the axis includes
 * zero. Two maps tie each SensorRole to its renderable-series index and back, and styling,
 * getSeries and moveScrubSeriesToTop rely on them agreeing. Touches drive scrubbing: down asks the
 * view model to enable the overlay, move reports the nearest sample through onScrubPlot while
 * scrub roles are set, and up or cancel asks it to disable the overlay.
 */
package inc.combustion.app.screens.plot

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.annotations.IAnnotation
import com.ixvevio.charting.visuals.annotations.LineAnnotationWithLabelsBase
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries
import com.ixvevio.core.framework.UpdateSuspender
import dagger.hilt.android.AndroidEntryPoint
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import kotlinx.coroutines.launch
import java.util.Date
import java.util.EnumMap
import javax.inject.Inject
import kotlin.math.abs

/**
 * The temperature plot: a date axis, a temperature axis, one line per sensor of the view model's
 * data series (after the axis scaling series at index 0) and the prediction mark annotations.
 * Touching it scrubs the plot.
 */
@AndroidEntryPoint
class TemperaturePlotSurface(context: Context, attrs: AttributeSet?) : Hilt_TemperaturePlotSurface(context, attrs) {
    /**
     * All four injected providers are set by the superclass constructor, so they are ready before
     * onViewInflated.
     */
    @Inject
    lateinit var temperatureDateTickProvider: TemperatureDateTickProvider

    @Inject
    lateinit var temperatureDateLabelProviderFactory: TemperatureDateLabelProvider.TemperatureDateLabelProviderFactory

    @Inject
    lateinit var temperatureLabelProvider: TemperatureLabelProvider

    @Inject
    lateinit var temperatureTickProvider: TemperatureTickProvider

    /** Made by [temperatureDateLabelProviderFactory] for the time format given to [onViewInflated]. */
    lateinit var temperatureDateLabelProvider: TemperatureDateLabelProvider

    /**
     * Unset until onViewInflated; applyFocusStyles checks for this because it can be reached
     * earlier.
     */
    lateinit var plotStyle: TemperaturePlotStyle

    /**
     * Null until onViewInflated, so before then touches fall back to default handling and setUnits
     * and size changes reach no view model.
     */
    var viewModel: TemperaturePlotViewModel? = null
        private set

    /** One zero temperature at the first date, so the temperature axis always reaches 0. */
    val forceAxisScaleSeries = XyDataSeries(Date::class.java, Double::class.javaObjectType)

    /**
     * Both maps must hold the same pairs, read in opposite directions.
     */
    val sensorToSeriesIndexMap = EnumMap<SensorRole, Int>(SensorRole::class.java)
    val seriesIndexToSensorMap = mutableMapOf<Int, SensorRole>()

    /** The annotations of the shown prediction mark. */
    val predictionMarkAnnotations = mutableListOf<IAnnotation>()

    /**
     * Placeholders until onViewInflated replaces them with the caller's callbacks.
     */
    private var onPlotMeasured: (Float) -> Unit = OnPlotMeasuredCallback
    private var onScrubDismissed: () -> Unit = OnScrubDismissedCallback
    private var onScrubPlot: (ScrubPlotState) -> Unit = OnScrubPlotCallback

    /** Sensors scrubbed while the scrub overlay is on; empty when it is off. */
    private var scrubRoles: Set<SensorRole> = emptySet()
    /**
     * When true, lines whose role is not in scrubRoles get the defocus style.
     */
    private var isSingleScrub = false

    fun onViewInflated(
        viewModel: TemperaturePlotViewModel,
        owner: LifecycleOwner,
        units: TemperatureUnits,
        isDarkTheme: Boolean,
        is24HourFormat: Boolean,
        onPlotMeasured: (Float) -> Unit,
        onScrubDismissed: () -> Unit,
        onScrubPlot: (ScrubPlotState) -> Unit,
    ) {
        this.viewModel = viewModel
        this.onPlotMeasured = onPlotMeasured
        this.onScrubDismissed = onScrubDismissed
        this.onScrubPlot = onScrubPlot
        // The style is chosen first because the background and the line styling below read it.
        plotStyle = if (isDarkTheme) TemperaturePlotStyle.darkStyle else TemperaturePlotStyle.lightStyle
        temperatureDateLabelProvider = temperatureDateLabelProviderFactory.create(is24HourFormat)
        setBackgroundColor(plotStyle.backgroundColor)

        // applySeriesStyles must follow this, since it casts renderableSeries at the indexes in
        // sensorToSeriesIndexMap.
        UpdateSuspender.using(this, ConstructPlotUpdates(this))
        applySeriesStyles()
        // From here the view model pushes its data changes through this surface.
        viewModel.surfaceUpdate = UpdatePlotDataFunction(this)
        // A first pass seeds the axis-scale point if the view model already has data, and clears
        // it otherwise.
        updatePlotData { viewModel.haveData }
        setUnits(units)

        // Every collector runs in the owner's lifecycleScope, so all of them are cancelled when
        // the owner is destroyed.
        owner.lifecycleScope.launch { owner.observeViewModelWhileStarted(this@TemperaturePlotSurface) }
        owner.lifecycleScope.launch { owner.observePlotDimensionsWhileStarted(this@TemperaturePlotSurface, onPlotMeasured) }
        owner.lifecycleScope.launch { viewInflatedRolesLifecycle(owner, viewModel, this@TemperaturePlotSurface) }
        owner.lifecycleScope.launch { viewInflatedScrubModeLifecycle(owner, viewModel, this@TemperaturePlotSurface) }
        owner.lifecycleScope.launch { viewInflatedScrubOverlayLifecycle(owner, viewModel, this@TemperaturePlotSurface) }
    }

    fun setUnits(units: TemperatureUnits) {
        viewModel?.setUnits(units)
    }

    /** Follows the view model's prediction mark while started. */
    suspend fun updatePlotViewModel() = viewInflatedPredictionMarkCollection(this)

    /**
     * Runs [block], which changes the view model's data series, with updates suspended. The block
     * returns true when it added data, false when it cleared it.
     */
    fun updatePlotData(block: () -> Boolean) {
        UpdateSuspender.using(this, PlotDataSuspendUpdate(this) {
            // False clears the point. True with an empty series appends (first T1 date, 0.0). True
            // with the point present leaves it at the date first seen. If T1 has no dates yet,
            // nothing is appended and the next call tries again.
            if (!block()) {
                forceAxisScaleSeries.clear()
            } else if (forceAxisScaleSeries.count == 0) {
                viewModel?.dataSeries?.get(SensorRole.T1)?.xValues?.firstOrNull()?.let {
                    forceAxisScaleSeries.append(it, 0.0)
                }
            }
        })
    }

    fun onRolesGraphed(roles: Set<SensorRole>) = displayRolesGraphed(roles)

    fun displayRolesGraphed(roles: Set<SensorRole>) {
        UpdateSuspender.using(this, DisplayRolesGraphedUpdates(this, roles))
    }

    /**
     * Null when the role has no index or the index is past the series count.
     */
    fun getSeries(role: SensorRole): IRenderableSeries? =
        sensorToSeriesIndexMap[role]?.let { renderableSeries.getOrNull(it) }

    /** Replaces the prediction mark annotations with those of [mark]; none unless it is shown. */
    fun updatePredictionMark(mark: PredictionMark) {
        // Old mark annotations are removed first, so repeated updates do not pile up, and the list
        // then holds only the current mark's annotations.
        annotations.removeAll(predictionMarkAnnotations)
        predictionMarkAnnotations.clear()
        if (mark.show) {
            UpdateSuspender.using(this, PredictionMarkSuspendUpdate(this, mark.timestamp, mark.temp))
        }
        // New prediction lines pick up the current scrub focus, and the lines are restyled even
        // when no mark is shown.
        applyFocusStyles()
    }

    /** Draws [sensor]'s series last, on top of the others. */
    fun moveScrubSeriesToTop(sensor: SensorRole) {
        // Returns when the sensor has no series or the top series has no sensor.
        val scrubIdx = sensorToSeriesIndexMap[sensor] ?: return
        val topIdx = renderableSeries.size - 1
        val topSensor = seriesIndexToSensorMap[topIdx] ?: return
        // Nothing to move when the sensor is already on top or the axis-scale series is the top
        // one. Otherwise both series and both indexes go to MoveScrubSeriesToTopUpdates.
        if (scrubIdx == topIdx || topIdx == FORCE_AXIS_SCALE_SERIES_INDEX) return
        UpdateSuspender.using(
            this,
            MoveScrubSeriesToTopUpdates(this, renderableSeries[scrubIdx], sensor, scrubIdx, renderableSeries[topIdx], topIdx, topSensor)
        )
    }

    fun onScrubOverlayEnabled(roles: Set<SensorRole>, isSingleScrub: Boolean) {
        // ACTION_MOVE scrubs these roles; isSingleScrub drives fading.
        scrubRoles = roles
        this.isSingleScrub = isSingleScrub
        applyFocusStyles()
    }

    fun onScrubOverlayDisabled() {
        scrubRoles = emptySet()
        isSingleScrub = false
        applyFocusStyles()
        // The caller is told only after the lines are restyled.
        onScrubDismissed()
    }

    /** Scrubs at [x] when the touch lies on the plot. */
    fun showScrubOverlayIfHit(x: Float, y: Float, roles: Set<SensorRole>) {
        if (isPointWithinBounds(x, y)) scrub(x, roles)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before onViewInflated, the view uses default touch handling.
        val model = viewModel ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> model.onScrubOverlayEnableGesture(event.x, event.y)
            // Moves do nothing until the overlay is enabled, which sets scrubRoles.
            MotionEvent.ACTION_MOVE -> if (scrubRoles.isNotEmpty()) showScrubOverlayIfHit(event.x, event.y, scrubRoles)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> model.onScrubOverlayDisableGesture()
        }
        // Returning true for ACTION_DOWN keeps the gesture's later events coming to this view.
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Passes the new height in pixels.
        viewModel?.updatePlotHeight(h.toFloat())
    }

    /** Reports the sensors' values at the sample nearest to [x]. */
    private fun scrub(x: Float, roles: Set<SensorRole>) {
        val model = viewModel ?: return
        val xAxis = xAxes.firstOrNull() ?: return
        val yAxis = yAxes.firstOrNull() ?: return
        // T1's dates index every role: the other roles' yValues are read at the same index.
        val dates = model.dataSeries[SensorRole.T1]?.xValues ?: return
        if (dates.isEmpty()) return
        val touched = xAxis.currentCoordinateCalculator.getDataValue(x)
        // The nearest sample by time wins. With dates at 0, 60000 and 120000 ms and a touch at
        // 80000, the differences are 80000, 20000 and 40000, so index 1 is chosen; on a tie, minBy
        // keeps the earlier sample.
        val index = dates.indices.minBy { abs(dates[it].time - touched) }
        val date = dates[index]
        // Every role starts as a null key, so roles that are not scrubbed still appear with null.
        val values = EnumMap<SensorRole, Double?>(SensorRole.entries.associateWith { null })
        val scrubbed = roles.map { role ->
            val value = model.dataSeries[role]?.yValues?.get(index)?.takeUnless { it.isNaN() }
            values[role] = value
            ScrubbedSensor(
                y = value?.let { yAxis.currentCoordinateCalculator.getCoordinate(it) },
                sensor = role,
                sessionPhysicalSensors = model.getSessionPhysicalSensorsForScrubSensor(role),
            )
        }
        // scrubX is snapped to the chosen sample's date, not the raw touch x.
        onScrubPlot(
            ScrubPlotState(
                scrubbedSensors = scrubbed.toSet(),
                scrubX = xAxis.currentCoordinateCalculator.getCoordinate(date.time.toDouble()),
                scrubDateString = temperatureDateLabelProvider.exportLabel(date),
                plotYAxisLength = yAxis.axisViewportDimension.toFloat(),
                scrubDataPoint = values,
                virtualSensors = model.getVirtualSensorsForDate(date),
                predictionState = model.plotPointMetaMap[date]?.predictionState,
            )
        )
    }

    /** Line colors per sensor; the virtual sensors take the color of their physical sensor. */
    private fun applySeriesStyles() {
        sensorToSeriesIndexMap.forEach { (role, index) ->
            val series = renderableSeries[index] as FastLineRenderableSeries
            series.strokeStyle = plotStyle.dataSeriesStyle[role]
            if (role.isVirtual()) {
                // Virtual lines are recolored per point by the physical sensor found for that
                // date.
                series.paletteProvider = VirtualSensorPaletteProvider({ date -> physicalSensor(role, date) }, plotStyle.dataSeriesStyle)
            }
        }
    }

    private fun physicalSensor(role: SensorRole, date: Date): SensorRole {
        // A date without meta keeps the role's own color.
        val meta = viewModel?.plotPointMetaMap?.get(date) ?: return role
        return when (role) {
            SensorRole.CORE -> meta.corePhysicalSensor
            // A missing surface mapping falls back to the role; every role other than CORE and
            // SURFACE uses the ambient mapping.
            SensorRole.SURFACE -> meta.surfacePhysicalSensor ?: role
            else -> meta.ambientPhysicalSensor
        }
    }

    /** While one sensor is scrubbed, the other lines and the prediction lines are faded. */
    private fun applyFocusStyles() {
        // Scrub-overlay and prediction-mark calls can arrive before onViewInflated sets the style.
        if (!::plotStyle.isInitialized) return
        sensorToSeriesIndexMap.forEach { (role, index) ->
            val defocus = isSingleScrub && role !in scrubRoles
            (renderableSeries[index] as FastLineRenderableSeries).strokeStyle =
                if (defocus) plotStyle.dataSeriesDefocusStyle[role] else plotStyle.dataSeriesStyle[role]
        }
        // Prediction lines fade along with the other lines; getOrNull skips them when no mark is
        // shown and the list is empty.
        val lineStyle = if (isSingleScrub) plotStyle.predictionLineDeFocusStyle else plotStyle.predictionLineStyle
        listOf(PREDICTION_MARK_HORIZONTAL_LINE_ANNOTATION_INDEX, PREDICTION_MARK_VERTICAL_LINE_ANNOTATION_INDEX).forEach {
            (predictionMarkAnnotations.getOrNull(it) as? LineAnnotationWithLabelsBase)?.stroke = lineStyle
        }
    }

    companion object {
        const val LOG_TAG = "TemperaturePlotSurface"
    }
}
