package inc.combustion.app.screens.plot

/**
 * Singleton no-argument callback; invoking it does nothing at all.
 */
internal object OnScrubDismissedCallback : () -> Unit {
    override fun invoke() {}
}
