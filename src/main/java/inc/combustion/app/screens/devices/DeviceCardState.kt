package inc.combustion.app.screens.devices

private const val AMBIENT_TITLE_SHORT = "Amb"
private const val SURFACE_TITLE_SHORT = "Sur"

/**
 * A sensor display showing its graph drops the bottom padding; every other content type keeps it.
 */
val DeviceCardState.SensorDisplayContent.hasBottomPadding get() =
    when (this) {
        is DeviceCardState.SensorDisplayContent.SensorDisplay -> !showingGraph
        else -> true
    }
