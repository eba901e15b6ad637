package inc.combustion.app.screens.plot

/**
 * Must be at least this much time since last invocation, for it to be eligible to invoke
 */
internal const val THROTTLE_TIME_MILLIS = 100L

/**
 * Must be at least this much (percent) since last invocation, for it to be eligible to invoke
 */
internal const val THROTTLE_PROGRESS_PERC = 0.02
