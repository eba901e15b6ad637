/*
 * Turns millisecond timestamps on a plot's date axis into clock-time labels, and blanks labels
 * that would sit too close to a marked date. format reads the axis's visible range to decide
 * whether the label falls in the first major tick interval, then passes the value, range length
 * and 24-hour flag to the shared FormatDateThreadSafe. That formatter picks seconds and the AM/PM
 * marker from those inputs. hideLabelIfTooCloseToMark compares the pixel distance to dateMarkValue
 * against a width measured once from the prediction label font. Instances come from the assisted
 * factory, which supplies the 24-hour flag while the formatter is injected.
 */
package inc.combustion.app.screens.plot

import android.graphics.Paint
import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider
import com.ixvevio.core.utility.ComparableUtil
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.abs

class TemperatureDateLabelProvider
    @AssistedInject
    constructor(
        @Assisted private val is24HourFormat: Boolean,
        private val formatDateThreadSafe: FormatDateThreadSafe,
    ) : DateLabelProvider() {
        // When set, labels within overlapPixels of this value are returned empty, while a label
        // exactly at this value is kept; null turns hiding off.
        var dateMarkValue: Double? = null

        private val overlapPixels: Double by lazy {
            val paint = Paint()
            paint.textSize = TemperaturePlotStyle.lightStyle.predictionLabelFontStyle.textSize
            paint.typeface = TemperaturePlotStyle.lightStyle.predictionLabelFontStyle.typeface
            // The threshold is the width of the pattern string itself in the prediction label
            // font, times 0.7, computed lazily on the first mark check.
            paint.measureText(if (is24HourFormat) "HH:mm:ss" else "h:mm:ss") * 0.7
        }

        // Axis labels and cursor labels go through the same formatting and mark hiding, with
        // ignoreLabelOrdering left false.
        override fun formatLabel(doubleValue: Double): CharSequence = format(doubleValue)

        override fun formatCursorLabel(doubleValue: Double): CharSequence = format(doubleValue)

        // Formats a value using the current visible range, always as a first label so 12-hour
        // output carries AM/PM; null gives an empty string.
        fun exportLabel(dataValue: Comparable<Date>?): String =
            dataValue?.let {
                val startTime = axis.visibleRange.minAsDouble
                val duration = (axis.visibleRange.maxAsDouble - startTime).toLong()
                formatDateThreadSafe.execute(ComparableUtil.toDouble(dataValue), duration, is24HourFormat, firstLabel = true)
            }.orEmpty()

        private fun format(
            value: Double,
            ignoreLabelOrdering: Boolean = false,
        ): CharSequence {
            val startTime = axis.visibleRange.minAsDouble
            val duration = (axis.visibleRange.maxAsDouble - startTime).toLong()
            // Labels within the first major tick interval use the AM/PM formatters in 12-hour mode.
            val isFirstLabel = ignoreLabelOrdering || value < startTime + (duration / axis.tickProvider.ticks.majorTicks.size.coerceAtLeast(1))
            val label = formatDateThreadSafe.execute(value, duration, is24HourFormat, isFirstLabel)
            return dateMarkValue?.let {
                if (value != it) {
                    if (!hideLabelIfTooCloseToMark(value, it)) {
                        label
                    } else {
                        ""
                    }
                } else {
                    label
                }
            } ?: label
        }

        private fun hideLabelIfTooCloseToMark(
            doubleValue: Double,
            markValue: Double,
        ): Boolean {
            val min = axis.visibleRange.minAsDouble
            val viewRange = axis.visibleRange.maxAsDouble - min
            // Pixels per millisecond over the visible range, e.g. a 1000 px axis across 60000 ms
            // gives 1/60 px per ms.
            val pixelScale = axis.axisViewportDimension / viewRange

            // Convert both Date Data-Values to pixel-coordinates with current Axis
            // mapping function. This way we get direct pixel-distance
            val distance =
                abs(
                    (doubleValue - min) * pixelScale -
                        (markValue - min) * pixelScale,
                )

            // With that scale, two values 3000 ms apart are 50 px apart and the label is hidden if
            // overlapPixels is at least 50.
            return distance <= overlapPixels
        }

        /**
         * Formats plot timestamps using shared, thread-safe DateTimeFormatter instances.
         */
        @Singleton
        class FormatDateThreadSafe
            @Inject
            constructor() {
                // DateTimeFormatter instances are immutable, so these six, built once with the
                // locale current at construction, are shared by every call.
                private val formatter24HourWithSeconds = DateTimeFormatter.ofPattern("HH:mm:ss", Locale.getDefault())
                private val formatter24HourWithoutSeconds = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
                private val formatter12HourWithSeconds = DateTimeFormatter.ofPattern("h:mm:ss", Locale.getDefault())
                private val formatter12HourWithoutSeconds = DateTimeFormatter.ofPattern("h:mm", Locale.getDefault())
                private val formatter12HourWithSecondsPmAm = DateTimeFormatter.ofPattern("h:mm:ss a", Locale.getDefault())
                private val formatter12HourWithoutSecondsPmAm = DateTimeFormatter.ofPattern("h:mm a", Locale.getDefault())
                private val fiveMinutesInMillis = TimeUnit.MINUTES.toMillis(5)

                fun execute(
                    value: Double,
                    durationInMillis: Long,
                    is24HourFormat: Boolean,
                    firstLabel: Boolean,
                ): String {
                    // The double is truncated to whole milliseconds and read in the system default
                    // time zone.
                    val dateTime =
                        Instant
                            .ofEpochMilli(value.toLong())
                            .atZone(ZoneId.systemDefault())
                            .toLocalDateTime()
                    // Visible range shorter than 5 minutes -- show seconds
                    val showSeconds = durationInMillis < fiveMinutesInMillis
                    // 24-hour mode ignores firstLabel; in 12-hour mode only first labels get
                    // AM/PM, e.g. 13:05:30 over a 2-minute range prints 1:05:30 PM as a first
                    // label and 1:05:30 otherwise.
                    return dateTime
                        .format(
                            if (is24HourFormat && showSeconds) {
                                formatter24HourWithSeconds
                            } else if (is24HourFormat && !showSeconds) {
                                formatter24HourWithoutSeconds
                            } else if (showSeconds && firstLabel) {
                                formatter12HourWithSecondsPmAm
                            } else if (showSeconds && !firstLabel) {
                                formatter12HourWithSeconds
                            } else if (!showSeconds && firstLabel) {
                                formatter12HourWithoutSecondsPmAm
                            } else {
                                formatter12HourWithoutSeconds
                            },
                        )
                }
            }

        // Callers supply only the 24-hour flag at creation; the shared formatter is injected.
        @AssistedFactory
        interface TemperatureDateLabelProviderFactory {
            fun create(is24HourFormat: Boolean): TemperatureDateLabelProvider
        }
    }
