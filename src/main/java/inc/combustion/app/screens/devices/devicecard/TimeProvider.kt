/*
 * Gives the current time from a new GregorianCalendar via millisRoundedDownToSeconds, plus a
 * 24-hour flag fixed at construction.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.millisRoundedDownToSeconds
import java.util.GregorianCalendar

class TimeProvider(private val is24HourFormat: Boolean) {
    fun getCurrentTime(): Long = GregorianCalendar().millisRoundedDownToSeconds()

    fun is24HourFormat(): Boolean = is24HourFormat
}
