/*
 * Behaves like AccountViewChangeModeClick: each invocation calls the receiver's onChangeModeClick.
 */
package inc.combustion.app.screens.account

internal class AccountViewChangeModeClickAlt(private val receiver: AccountViewModelInterface) : () -> Unit {
    override fun invoke() {
        receiver.onChangeModeClick();
    }
}
