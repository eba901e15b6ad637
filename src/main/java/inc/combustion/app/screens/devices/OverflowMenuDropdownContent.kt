package inc.combustion.app.screens.devices

// No-op action used for the overflow menu's dropdown content.
internal object OverflowMenuDropdownContent : () -> Unit {
    /**
     * Empty body: calling it has no effect, so it can fill a required callback slot.
     */
    override fun invoke() {
    }
}
