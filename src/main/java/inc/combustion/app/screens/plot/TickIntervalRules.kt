package inc.combustion.app.screens.plot

import java.util.concurrent.TimeUnit

/**
 * Tick Interval Rules array must be ordered from smallest to largest time span
 *
 * @param maxDurationNotInclusiveMillis The maximum duration for this rule in millis , exclusive.
 *                                      e.g. "less than 5 Minutes" exclusive is less than 5 min 0 sec
 * @param tickIntervalMillis The tick interval for this time span in millis
 */
enum class TickIntervalRules(val maxDurationNotInclusiveMillis: Long, val tickIntervalMillis: Long) {
    /**
     * Keep entries ascending by maxDurationNotInclusiveMillis. For example, 45 minutes is not
     * below 30 minutes but is below 1 hour, giving 15 minute ticks.
     */
    MINUTES_LESS_THAN_5(TimeUnit.MINUTES.toMillis(5), TimeUnit.MINUTES.toMillis(1)),
    MINUTES_LESS_THAN_30(TimeUnit.MINUTES.toMillis(30), TimeUnit.MINUTES.toMillis(5)),
    HOURS_LESS_THAN_1(TimeUnit.HOURS.toMillis(1), TimeUnit.MINUTES.toMillis(15)),
    HOURS_LESS_THAN_2(TimeUnit.HOURS.toMillis(2), TimeUnit.MINUTES.toMillis(30)),
    HOURS_LESS_THAN_4(TimeUnit.HOURS.toMillis(4), TimeUnit.HOURS.toMillis(1)),
    HOURS_LESS_THAN_8(TimeUnit.HOURS.toMillis(8), TimeUnit.HOURS.toMillis(2)),
    HOURS_LESS_THAN_16(TimeUnit.HOURS.toMillis(16), TimeUnit.HOURS.toMillis(4)),
    /**
     * Spans of 32 hours or longer match none of these entries.
     */
    HOURS_LESS_THAN_32(TimeUnit.HOURS.toMillis(32), TimeUnit.HOURS.toMillis(8));
}
