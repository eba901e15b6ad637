/*
 * Lets the view model serve as a no-argument callback calling onResendVerificationEmailClick.
 */
package inc.combustion.app.screens.devices

internal class ResendVerificationEmailClick5(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onResendVerificationEmailClick()
    }
}
