package inc.combustion.app.screens.launch

/**
 * Launch View State and internal state management.
 *
 * @property viewState Current launch [ViewState].
 */
data class LaunchState(
    val viewState: ViewState = ViewState.WELCOME,
) {
    /**
     * Launch View States.
     */
    enum class ViewState {
        /**
         * Flow order: welcome, then Bluetooth, then notification permission prompts.
         */
        WELCOME,
        BLUETOOTH_PERMISSIONS,
        NOTIFICATION_PERMISSIONS,
    }
}
