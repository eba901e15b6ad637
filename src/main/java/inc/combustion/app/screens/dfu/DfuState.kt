package inc.combustion.app.screens.dfu

import inc.combustion.app.data.DfuRepositoryState
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.FirmwareVersion

/**
 * State of DFU screen.
 */
data class DfuState(
    // Current firmware versions
    val currentFirmwareVersions: HashMap<CombustionProductType, FirmwareVersion>,

    // Dfu devices.
    val dfuDevices: Set<String>,

    // Individual dialog configuration for the screen
    val dialogConfiguration: DialogConfiguration?,

    // Indicates the need to show the Bluetooth enable warning.
    val showBluetoothEnableWarning: Boolean = false
) {

    /**
     * Indicates that DFU Devices should be shown.
     */
    val showDfuDevices: Boolean
        get() = !showBluetoothEnableWarning

    /**
     * Updates DFU screen state with data from [DfuRepositoryState].
     */
    fun updateWithDfuRepositoryState(dfuRepositoryState: DfuRepositoryState) = copy(
        currentFirmwareVersions = dfuRepositoryState.currentFirmwareVersions,
        dfuDevices = dfuRepositoryState.dfuDevices
    )

    /**
     * A screen state built from repository data starts with no dialog and no Bluetooth warning.
     * The update method copies only the firmware versions and device set, so an open dialog and
     * the warning flag survive repository updates.
     */
    companion object {

        /**
         * Create [DfuState] from [DfuRepositoryState].
         */
        fun fromDfuRepositoryState(dfuRepositoryState: DfuRepositoryState) = DfuState(
            currentFirmwareVersions = dfuRepositoryState.currentFirmwareVersions,
            dfuDevices = dfuRepositoryState.dfuDevices,
            dialogConfiguration = null
        )
    }
}
