package inc.combustion.app.cloud.logdata

/**
 * Caps how many sequence-number ranges one session-data request may carry.
 */
private const val SESSION_DATA_CALL_MAX_NUM_OF_RANGES = 50
