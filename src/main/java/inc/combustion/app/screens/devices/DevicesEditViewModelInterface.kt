/*
 * Declares the observable edit state plus the reorder and commit actions a device-edit view model
 * must provide.
 */
package inc.combustion.app.screens.devices

import kotlinx.coroutines.flow.MutableStateFlow

interface DevicesEditViewModelInterface {
    val state: MutableStateFlow<DevicesEditState>

    fun onMoveThermometer(from: Int, to: Int)
    fun onCommitButtonClick()
}
