package inc.combustion.app.screens.dfu

import inc.combustion.app.ui.components.DialogConfiguration
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface between the DFU UI and the underlying logic.  Provides a
 * [StateFlow] of [DfuState] describing how to render the DFU screen
 * and functions for handling user input.
 */
interface DfuViewModelInterface {

    /**
     * [StateFlow] of [DfuState] describing how to render the screen.
     */
    val state: StateFlow<DfuState>

    /**
     * Handler for user clicks on the back button.
     */
    fun onBackButtonClick()

    /**
     * Handler for user updates of the active [DialogConfiguration]
     *
     * @param dialogConfiguration [DialogConfiguration] to update
     */
    fun setDialogConfiguration(dialogConfiguration: DialogConfiguration?)

    /**
     * Handler for user clicks to enable Bluetooth.
     */
    fun onBluetoothEnableClick()
}
