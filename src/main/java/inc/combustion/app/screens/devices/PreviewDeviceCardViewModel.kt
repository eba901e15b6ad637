package inc.combustion.app.screens.devices

import android.util.Log

import inc.combustion.app.LOG_TAG
import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.ui.components.SensorRole

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PreviewDeviceCardViewModel(
    state: DeviceCardState,
    override var name: String = "Really Long Thermometer Name",
) : DeviceCardViewModelInterface {
    /**
     * The starting value built from previewDefaultFoodSafeDescription is replaced in init before
     * the constructor returns.
     */
    private val _state = MutableStateFlow(
        DeviceCardState(
            cookState = CookState(foodSafeDescription = previewDefaultFoodSafeDescription)
        )
    )

    init {
        // Init blocks run after the property initializers declared above them, so _state already
        // exists here.
        _state.value = state
    }

    /**
     * Empty bodies leave _state untouched; commitName also ignores any new value assigned to name.
     */
    override fun commitName() { }
    override fun dismissDropdownMenu() { }
    override fun displayDropdownMenu() { }
    override fun onAddPhoto(fromGallery: Boolean) { }
    override fun onDisplayPhotoContextMenu(show: Boolean) { }
    override fun onDisplayPhotoMenu(show: Boolean) { }
    override fun onExportCSV() { }
    override fun onModeSelected(mode: DeviceCardState.DisplayMode) { }
    override fun onNavigateToDeviceDetailsClicked() { }
    override fun onNavigateToFoodSafeClick() { }
    override fun onPlotMeasured(plotHeight: Float) { }
    override fun onPlotYAxisYOffsetChanged(yAxisYOffset: Float) { }
    override fun onRemovePhoto() { }
    override fun onScrubDismissed() { }
    override fun onScrubPlot(scrubPlotState: ScrubPlotState) { }
    override fun onSetPhotoMaximized(maximized: Boolean) { }
    override fun onShowTenthsToggled() { }
    override fun onStopOverheatedAlarmClicked() { }
    override fun onStopRemoveFromHeatAlarmClick() { }
    override fun onToggleSensorGraphed(sensor: SensorRole, graphed: Boolean) { }
    override fun onToggleShowCookProgressDetails() { }
    override fun onToggleShowGraphClicked(show: Boolean) { }
    /**
     * Returns the same mutable flow typed as StateFlow, so callers can read it but cannot set
     * value through this type.
     */
    override val stateFlow: StateFlow<DeviceCardState>
        get() = _state
    override fun onViewPaused() { }
    override fun onViewResumed() { }

    override fun toggleTemperatureUnits() {
        Log.i(LOG_TAG, "toggleTemperatureUnits()")
    }

    override fun onSetPredictionClick() {
        Log.i(LOG_TAG, "onSetPredictionClick()")
    }

    override fun onClearPredictionClick() {
        Log.i(LOG_TAG, "onClearPredictionClick()")
    }

    /**
     * Returns true unconditionally.
     */
    override fun shouldPlotResetLogCollectionJobs(): Boolean {
        return true
    }
}
