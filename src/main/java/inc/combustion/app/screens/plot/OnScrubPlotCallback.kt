package inc.combustion.app.screens.plot

/**
 * Singleton callback taking a ScrubPlotState; its body ignores it entirely.
 */
internal object OnScrubPlotCallback : (ScrubPlotState) -> Unit {
    override fun invoke(state: ScrubPlotState) {}
}
