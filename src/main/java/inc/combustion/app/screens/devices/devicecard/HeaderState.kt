package inc.combustion.app.screens.devices.devicecard

import android.net.Uri
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.DeviceCardState
import inc.combustion.app.screens.devices.getPredictionText
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeUploadState

/**
 * Collective state of data required to build the header state for the plot card
 */
data class HeaderState(
    /** flag indicating whether the device menu is currently expanded*/
    val menuExpanded: Boolean = false,
    /** flag indicating whether the photo menu is currently expanded */
    val photoMenuExpanded: Boolean = false,
    /** flag indicating whether the device battery is low */
    val lowBattery: Boolean = false,

    /** percentage complete when transferring logs to the app */
    val logTransferPercent: UInt = 0u,

    /** state of file upload for this probe */
    val uploadState: ProbeUploadState = ProbeUploadState.ProbeUploadNeeded,

    /** data source, also provides the device connection state */
    val dataSource: DataSource,

    /**
     * current prediction state if available
     */
    val predictionState: ProbePredictionState?
) {
    /**
     * Build prediction text based on prediction state.
     */
    val predictionText = predictionState.getPredictionText(dataSource.isConnected)

    /**
     * Derive the content of this state for display to UI.  All other components
     * that affect the content are added as parameters instead of stored in this
     * state.
     *
     * @param temperatureUnits unit selection for temperature display
     * @param showTenths true if 1/10th digit is to be included in display value
     * @param displayMode current selected display mode
     * @param image device image
     * @param showGraph true if graph is visible in plot card
     * @return derived content state for the header
     */
    fun getContent(
        temperatureUnits: TemperatureUnits,
        showTenths: Boolean,
        displayMode: DeviceCardState.DisplayMode,
        image: Uri?,
        showGraph: Boolean
    ) = DeviceCardState.HeaderContent(
        temperatureUnits,
        showTenths,
        displayMode,
        menuExpanded,
        photoMenuExpanded,
        lowBattery,
        showGraph,
        logTransferPercent,
        image,
        dataSource,
        predictionText
    )
}
