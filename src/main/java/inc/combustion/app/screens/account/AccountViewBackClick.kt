/*
 * Adapts a no-argument click callback so each invocation calls the receiver's onBackClick.
 */
package inc.combustion.app.screens.account

internal class AccountViewBackClick(private val receiver: AccountViewModelInterface) : () -> Unit  {
    override fun invoke() {
        receiver.onBackClick();
    }
}
