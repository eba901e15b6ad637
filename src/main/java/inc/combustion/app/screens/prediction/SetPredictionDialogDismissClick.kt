/*
 * Click handler that forwards a dialog dismissal to the view model's onDialogDismissClick.
 */
package inc.combustion.app.screens.prediction

class SetPredictionDialogDismissClick(private val viewModel: SetPredictionViewModelInterface) : () -> Unit {
    override fun invoke() = viewModel.onDialogDismissClick()
}
