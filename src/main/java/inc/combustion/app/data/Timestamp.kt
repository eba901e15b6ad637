/*
 * Wraps an epoch-millisecond instant, by default the current UTC clock reading, and renders it
 * either as a local-zone date/time string or as a coarse elapsed span measured to another
 * Timestamp, normally now.
 */
package inc.combustion.app.data

import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class Timestamp(val timestamp: Long = now) {

    companion object {
        /**
         * Recomputed on every access, so each default-constructed Timestamp captures its own
         * construction moment.
         */
        val now: Long
            get() = Clock.systemUTC().instant().toEpochMilli()
    }


    override fun toString(): String {

        // Format this stored timestamp as a local date/time like this:
        //
        //     10:23:45 20240710
        //
        val time = DateTimeFormatter.ofPattern("HH:mm:ss yyyyMMdd")
            .withZone(ZoneOffset.systemDefault())
            .format(Instant.ofEpochMilli(timestamp))

        return time
    }

    fun differenceFromTimeString(time: Timestamp = Timestamp()): String {

        // Find this timestamp's timespan from the specified timestamp:
        //
        val span = (time.timestamp - this.timestamp).toDuration(DurationUnit.MILLISECONDS)

        // Format timespan (human readable)
        //
        val days = span.inWholeDays
        val hrs = span.inWholeHours
        val mins = span.inWholeMinutes
        val secs = span.inWholeSeconds

        // Only the largest whole unit is shown: 90 minutes gives hrs 1, so "1 hour"; 59,999 ms
        // gives "59 seconds". Spans under two seconds, including negative ones when time precedes
        // this, fall through to "1 second".
        val stringValue = if (days > 1) {
            "$days days"
        } else if (days == 1L) {
            "$days day"
        } else if (hrs > 1) {
            "$hrs hours"
        } else if (hrs == 1L) {
            "$hrs hour"
        } else if (mins > 1) {
            "$mins minutes"
        } else if (mins == 1L) {
            "$mins minute"
        } else if (secs > 1) {
            "$secs seconds"
        } else {
            "1 second"
        }

        return stringValue
    }
}
