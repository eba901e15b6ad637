/*
 * Binds one notification to a dismiss callback as a no-argument function; invoking it forwards
 * that notification to the callback.
 */
package inc.combustion.app.screens.devices

internal class DismissNotificationAction(
    private val onDismissNotificationClick: (notificationData: DevicesListState.ThermometersFound.NotificationData) -> Unit,
    private val notification: DevicesListState.ThermometersFound.NotificationData,
) : () -> Unit {
    override fun invoke() {
        onDismissNotificationClick.invoke(notification)
    }
}
