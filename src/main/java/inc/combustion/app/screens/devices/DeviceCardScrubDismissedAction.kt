/*
 * A zero-argument callback that calls onScrubDismissed on a receiver cast to
 * DeviceCardViewModelInterface.
 */
package inc.combustion.app.screens.devices

internal class DeviceCardScrubDismissedAction(private val receiver: Any) : () -> Unit {
    override fun invoke() {
        (receiver as DeviceCardViewModelInterface).onScrubDismissed()
    }
}
