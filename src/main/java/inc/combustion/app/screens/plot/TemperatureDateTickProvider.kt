/*
 * Builds the time-axis ticks for the temperature plot from the axis's visible range. updateTicks
 * clears both tick lists and asks GetTicksForDuration for evenly spaced values that start at the
 * range minimum. It then either makes every tick major or alternates them between major and minor.
 * A null result leaves both lists empty.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.numerics.tickProviders.DateTickProvider
import com.ixvevio.core.model.DoubleValues
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Below this many ticks, every tick is major; at or above it, the ticks alternate between major
 * and minor.
 */
private const val MIN_TICK_COUNT_TO_HIDE_LABELS = 3

class TemperatureDateTickProvider @Inject constructor(
    private val getTicksForDuration: GetTicksForDuration
) : DateTickProvider() {

    override fun updateTicks(minorTicks: DoubleValues?, majorTicks: DoubleValues?) {
        val min = axis.visibleRange.minAsDouble
        val max = axis.visibleRange.maxAsDouble

        // Both lists are cleared before the lookup, so an early return on null leaves no ticks
        // from the previous range.
        majorTicks?.clear()
        minorTicks?.clear()

        val ticks = getTicksForDuration.execute(min, max) ?: return

        if (ticks.size < MIN_TICK_COUNT_TO_HIDE_LABELS) {
            majorTicks?.add(ticks.toDoubleArray())
        } else {
            // Even indexes become major and odd indexes minor; with five ticks, indexes 0, 2 and 4
            // are major and 1 and 3 are minor.
            majorTicks?.add(ticks.filterIndexed{ idx: Int, _ -> idx % 2 == 0 }.toDoubleArray())
            minorTicks?.add(ticks.filterIndexed{ idx: Int, _ -> idx % 2 != 0 }.toDoubleArray())
        }
    }

    @Singleton
    class GetTicksForDuration @Inject constructor() {
        fun execute(minMillis: Double, maxMillis: Double): List<Double>? {
            val durationMillis = (maxMillis - minMillis).toLong()
            // The first branch whose exclusive limit exceeds the duration picks the rule, so
            // branch order decides the interval; a span beyond every limit gives null.
            return when {
                durationMillis < TickIntervalRules.MINUTES_LESS_THAN_5.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.MINUTES_LESS_THAN_5, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.MINUTES_LESS_THAN_30.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.MINUTES_LESS_THAN_30, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_1.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_1, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_2.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_2, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_4.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_4, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_8.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_8, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_16.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_16, minMillis, maxMillis, durationMillis)
                durationMillis < TickIntervalRules.HOURS_LESS_THAN_32.maxDurationNotInclusiveMillis -> calcTicks(TickIntervalRules.HOURS_LESS_THAN_32, minMillis, maxMillis, durationMillis)
                else -> null
            }
        }

        private fun calcTicks(rule: TickIntervalRules, minMillis: Double, maxMillis: Double, durationMillis: Long): List<Double> {
            // Integer division counts whole intervals and the inclusive range makes number + 1
            // ticks offset from minMillis; with an interval of 60,000 ms and a duration of 150,000
            // ms, ticks fall at min, min + 60,000 and min + 120,000.
            val number = durationMillis / rule.tickIntervalMillis
            val tickValues = mutableListOf<Double>()
            (0..number).forEach {
                tickValues.add(minMillis + rule.tickIntervalMillis * it)
            }

            // if we don't have at least 2 ticks, add the max.
            if (tickValues.size <= 1) {
                tickValues.add(maxMillis)
            }

            return tickValues.toList()
        }
    }
}
