/*
 * Lets the view model serve as a no-argument callback calling onCreateAccountClick.
 */
package inc.combustion.app.screens.devices

internal class CreateAccountClick3(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onCreateAccountClick()
    }
}
