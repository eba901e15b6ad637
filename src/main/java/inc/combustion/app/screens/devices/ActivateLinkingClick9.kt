/*
 * Wraps the view model as a no-argument callback that calls onActivateLinkingClick.
 */
package inc.combustion.app.screens.devices

internal class ActivateLinkingClick9(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onActivateLinkingClick()
    }
}
