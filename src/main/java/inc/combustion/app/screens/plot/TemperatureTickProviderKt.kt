package inc.combustion.app.screens.plot

// These are the target ranges for min. / max. desired tick counts for IxveVio


/**
 * Minimum number of internal ticks for Y, Z Axis tick provider
 */
internal const val MIN_INTERNAL_TICKS = 1

/**
 * Maximum number of internal ticks for Y, Z Axis tick provider
 */
internal const val MAX_INTERNAL_TICKS = 3

/**
 * 8% padding based on available tick-window
 */
internal const val PADDING_PERC = 0.08
