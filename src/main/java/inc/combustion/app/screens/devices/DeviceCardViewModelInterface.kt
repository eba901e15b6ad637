/*
 * Defines the contract between the device card UI and its view model: the UI observes stateFlow
 * for DeviceCardState snapshots and reports user actions and layout measurements through these
 * methods. The function-object classes in this package cast an untyped receiver to this interface
 * and forward plot height, y-axis offset, scrub and dismiss events to it.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.plot.ScrubPlotState
import inc.combustion.app.ui.components.SensorRole
import kotlinx.coroutines.flow.StateFlow

interface DeviceCardViewModelInterface {
    val stateFlow: StateFlow<DeviceCardState>
    var name: String

    fun onScrubPlot(scrubPlotState: ScrubPlotState)
    fun onScrubDismissed()

    fun onModeSelected(mode: DeviceCardState.DisplayMode)
    fun onShowTenthsToggled()
    fun toggleTemperatureUnits()
    fun onNavigateToFoodSafeClick()
    fun onNavigateToDeviceDetailsClicked()
    fun onToggleShowCookProgressDetails()
    fun onSetPredictionClick()
    fun onClearPredictionClick()
    fun onStopRemoveFromHeatAlarmClick()
    fun onStopOverheatedAlarmClicked()
    fun onExportCSV()
    fun dismissDropdownMenu()
    fun displayDropdownMenu()
    fun onToggleSensorGraphed(sensor: SensorRole, graphed: Boolean)
    fun onToggleShowGraphClicked(show: Boolean)
    fun shouldPlotResetLogCollectionJobs(): Boolean
    fun onPlotYAxisYOffsetChanged(yAxisYOffset: Float)
    fun onPlotMeasured(plotHeight: Float)
    fun commitName()
    fun onViewPaused()
    fun onViewResumed()
    fun onAddPhoto(fromGallery: Boolean)
    fun onSetPhotoMaximized(maximized: Boolean)
    fun onDisplayPhotoContextMenu(show: Boolean)
    fun onRemovePhoto()
    fun onDisplayPhotoMenu(show: Boolean)
}
