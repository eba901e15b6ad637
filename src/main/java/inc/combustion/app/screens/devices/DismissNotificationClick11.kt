/*
 * Adapts the view model to a callback taking NotificationData, passing each received notification
 * unchanged to onDismissNotificationClick on the view model.
 */
package inc.combustion.app.screens.devices

internal class DismissNotificationClick11(
    private val viewModel: DevicesListViewModelInterface
) : (DevicesListState.ThermometersFound.NotificationData) -> Unit {
    override fun invoke(notification: DevicesListState.ThermometersFound.NotificationData) {
        viewModel.onDismissNotificationClick(notification)
    }
}
