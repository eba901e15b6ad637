/*
 * Wraps the view model as a no-argument callback that calls launchBluetoothEnable.
 */
package inc.combustion.app.screens.devices

internal class LaunchBluetoothEnable18(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.launchBluetoothEnable()
    }
}
