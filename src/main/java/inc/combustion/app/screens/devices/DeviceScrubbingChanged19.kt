/*
 * Adapts the view model to a (DeviceScrubbing) -> Unit callback, forwarding each scrubbing value
 * unchanged to onDeviceScrubbingChanged.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing

internal class DeviceScrubbingChanged19(
    private val viewModel: DevicesListViewModelInterface
) : (DeviceScrubbing) -> Unit {
    override fun invoke(scrubbing: DeviceScrubbing) {
        viewModel.onDeviceScrubbingChanged(scrubbing)
    }
}
