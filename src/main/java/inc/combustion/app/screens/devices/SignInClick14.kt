/*
 * Wraps the view model as a no-argument callback calling onSignInClick.
 */
package inc.combustion.app.screens.devices

internal class SignInClick14(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onSignInClick()
    }
}
