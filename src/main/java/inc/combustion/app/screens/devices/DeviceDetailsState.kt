package inc.combustion.app.screens.devices

/**
 * These are private to this file, so they do not clash with the same names in DeviceCardState.
 */
private const val AMBIENT_TITLE_SHORT = "Amb"
private const val SURFACE_TITLE_SHORT = "Sur"
