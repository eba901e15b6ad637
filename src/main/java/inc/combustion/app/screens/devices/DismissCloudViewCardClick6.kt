/*
 * Lets the view model serve as a no-argument callback calling onDismissCloudViewCardClick.
 */
package inc.combustion.app.screens.devices

internal class DismissCloudViewCardClick6(
    private val viewModel: DevicesListViewModelInterface
) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissCloudViewCardClick()
    }
}
