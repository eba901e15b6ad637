/*
 * Checks TemperatureDateTickProvider's choice of time ticks on a laid-out chart surface.
 * GetTicksForDuration picks a rule from the visible duration. The ticks come out as labelled major
 * and unlabelled minor ticks in turn: an extra maximum tick when the interval is longer than the
 * range, and none at all beyond 32 hours. The last test gets its range from a series' data through
 * auto-range instead of a fixed range.
 */
package inc.combustion.app.screens.plot

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.DateAxis
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.core.model.DoubleValues
import com.ixvevio.data.model.DateRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemperatureDateTickProviderTest {
    private val start = 1_700_000_000_000L

    /**
     * Copies DoubleValues into a List so it compares with assertEquals.
     */
    private fun DoubleValues.toList() = (0 until size()).map { get(it) }

    /** A date axis on a laid-out surface, showing start to start + durationMillis. */
    private fun axisShowing(durationMillis: Long): DateAxis {
        val surface = IxveVioSurface(ApplicationProvider.getApplicationContext())
        val axis = DateAxis(surface.context).apply {
            autoRange = AutoRange.Never
            // GetTicksForDuration picks the tick interval from the length of the visible range.
            tickProvider = TemperatureDateTickProvider(TemperatureDateTickProvider.GetTicksForDuration())
            visibleRange = DateRange(Date(start), Date(start + durationMillis))
        }
        surface.xAxes.add(axis)
        surface.yAxes.add(NumericAxis(surface.context))
        // Ticks are worked out during layout, so they can be read once this returns.
        surface.layout(0, 0, 1000, 500)
        return axis
    }

    @Test
    fun threeTicksAlternateBetweenLabelledAndUnlabelled() {
        // 2.5 minutes fall under the 1-minute rule: ticks at 0, 1 and 2 minutes.
        val axis = axisShowing(150_000)

        val ticks = axis.tickProvider.ticks
        // Ticks at 0, 1 and 2 minutes alternate: 0 and 2 are major, 1 is minor.
        assertEquals(listOf(start.toDouble(), start + 120_000.0), ticks.majorTicks.toList())
        assertEquals(listOf(start + 60_000.0), ticks.minorTicks.toList())
    }

    @Test
    fun intervalLongerThanTheRangeAddsTheMaximum() {
        // 20 seconds under the 1-minute rule give only the minimum, so the maximum is added.
        val axis = axisShowing(20_000)

        // The 1-minute interval gives only the tick at start, so the range's end at 20 s is
        // appended as a major tick.
        assertEquals(listOf(start.toDouble(), start + 20_000.0), axis.tickProvider.ticks.majorTicks.toList())
        assertEquals(emptyList<Double>(), axis.tickProvider.ticks.minorTicks.toList())
    }

    @Test
    fun noRuleAbove32HoursLeavesNoTicks() {
        // 40 hours is beyond every rule, so both tick lists stay empty.
        val axis = axisShowing(TimeUnit.HOURS.toMillis(40))

        assertEquals(0, axis.tickProvider.ticks.majorTicks.size())
        assertEquals(0, axis.tickProvider.ticks.minorTicks.size())
    }

    @Test
    fun ticksFollowTheDataOfTheSurfaceSeries() {
        // With auto-range the visible range is the data's 45 minutes, which takes the 15-minute rule.
        val surface = IxveVioSurface(ApplicationProvider.getApplicationContext())
        val dateAxis = DateAxis(surface.context).apply {
            // Always makes the axis take its visible range from the series rather than from a
            // fixed range.
            autoRange = AutoRange.Always
            tickProvider = TemperatureDateTickProvider(TemperatureDateTickProvider.GetTicksForDuration())
        }
        val series = XyDataSeries(Date::class.java, Double::class.javaObjectType)
        // 46 points, one per minute from 0 to 45, with Y rising from 20 to 65.
        for (minute in 0..45L) series.append(Date(start + TimeUnit.MINUTES.toMillis(minute)), 20.0 + minute)
        surface.xAxes.add(dateAxis)
        surface.yAxes.add(NumericAxis(surface.context))
        surface.renderableSeries.add(FastLineRenderableSeries().apply { dataSeries = series })
        surface.layout(0, 0, 1000, 500)

        val quarter = TimeUnit.MINUTES.toMillis(15).toDouble()
        // The visible range starts exactly at the first data point, with zero tolerance.
        assertEquals(start.toDouble(), dateAxis.visibleRange.minAsDouble, 0.0)
        // Ticks every 15 minutes alternate: 0 and 30 minutes are major, 15 and 45 are minor.
        assertEquals(listOf(start.toDouble(), start + 2 * quarter), dateAxis.tickProvider.ticks.majorTicks.toList())
        assertEquals(listOf(start + quarter, start + 3 * quarter), dateAxis.tickProvider.ticks.minorTicks.toList())
    }
}
