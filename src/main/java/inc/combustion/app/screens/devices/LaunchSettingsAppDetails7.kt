/*
 * Lets the view model serve as a no-argument callback calling launchSettingsAppDetails.
 */
package inc.combustion.app.screens.devices

internal class LaunchSettingsAppDetails7(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.launchSettingsAppDetails()
    }
}
