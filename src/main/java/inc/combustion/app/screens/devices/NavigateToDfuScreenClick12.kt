/*
 * Wraps the view model as a no-argument callback that calls onNavigateToDfuScreenClick.
 */
package inc.combustion.app.screens.devices

internal class NavigateToDfuScreenClick12(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onNavigateToDfuScreenClick()
    }
}
