/*
 * Supplies a fixed two-thermometer state with actions that do nothing, so the edit screen can be
 * rendered without a repository, sync manager or navigation.
 */
package inc.combustion.app.screens.devices

import kotlinx.coroutines.flow.MutableStateFlow

internal class DevicesEditViewModelPreview: DevicesEditViewModelInterface {
    override val state = MutableStateFlow(DevicesEditState(listOf(
        DevicesEditState.DevicesEditItem("123456", "Thermometer 1", "Last seen 5 minutes ago"),
        DevicesEditState.DevicesEditItem("654321", "Thermometer 2", "Last seen 10 minutes ago")
    )))

    override fun onMoveThermometer(from: Int, to: Int) { }
    override fun onCommitButtonClick() { }
}
