/*
 * Turns the view model into a (Boolean) -> Unit callback passing the expanded flag to
 * onSetIsDeviceListExpandedClick.
 */
package inc.combustion.app.screens.devices

internal class SetIsDeviceListExpandedClick2(
    private val viewModel: DevicesListViewModelInterface
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        viewModel.onSetIsDeviceListExpandedClick(expanded)
    }
}
