/*
 * A no-argument callback that forwards each invocation to the receiver's onChangeModeClick.
 */
package inc.combustion.app.screens.account

internal class AccountViewChangeModeClick(private val receiver: AccountViewModelInterface) : () -> Unit {
    override fun invoke() {
        receiver.onChangeModeClick();
    }
}
