package inc.combustion.app.screens.plot

/**
 * Singleton callback taking a seconds value; its body does nothing.
 */
internal object OnPlotMeasuredCallback : (Float) -> Unit {
    override fun invoke(seconds: Float) {}
}
