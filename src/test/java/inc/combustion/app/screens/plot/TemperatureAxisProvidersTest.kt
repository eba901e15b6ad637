/*
 * Checks the app's tick and label providers for the plot's temperature and time axes. Each axis is
 * placed on a laid-out IxveVioSurface with AutoRange.Never and a fixed visible range, so its ticks
 * and labels follow from the range and the pixel size. The time zone and locale are pinned to UTC
 * and US before each test and restored after, and TemperaturePlotStyle is initialized before any
 * provider is built. Tick lists are compared in the order the providers produce them.
 */
package inc.combustion.app.screens.plot

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.charting.visuals.axes.AxisBase
import com.ixvevio.charting.visuals.axes.DateAxis
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.core.model.DoubleValues
import com.ixvevio.data.model.DateRange
import com.ixvevio.data.model.DoubleRange
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The app's tick and label rules for the temperature (Y) and time (X) axes of the plot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemperatureAxisProvidersTest {
    /**
     * Saved so tearDown can undo the JVM-wide defaults that setUp changes.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    // 2023-11-14 22:13:20 UTC
    private val start = 1_700_000_000_000L

    @Before
    fun setUp() {
        // Pinning UTC and US makes the time labels fixed, for example 10:13:20 PM for start.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
        TemperaturePlotStyle.initialize(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    /**
     * Copies the library's DoubleValues into a List so it compares with assertEquals.
     */
    private fun DoubleValues.toList() = (0 until size()).map { get(it) }

    /** Lays out a surface of the given height holding [x] and [y]. */
    private fun surfaceWith(x: AxisBase<*>, y: AxisBase<*>, height: Int) {
        val surface = IxveVioSurface(ApplicationProvider.getApplicationContext())
        surface.xAxes.add(x)
        surface.yAxes.add(y)
        // Laying the surface out at 1000 px wide gives the axes pixel sizes, which the providers
        // use for ticks and label spacing.
        surface.layout(0, 0, 1000, height)
    }

    private fun temperatureAxis(min: Double, max: Double, height: Int, configure: NumericAxis.() -> Unit): NumericAxis {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val axis = NumericAxis(context).apply {
            // Never keeps the visible range set below; configure runs first, so the provider is
            // attached before the range.
            autoRange = AutoRange.Never
            configure()
            visibleRange = DoubleRange(min, max)
        }
        // The date X axis is only there so the surface has both axes.
        surfaceWith(DateAxis(context), axis, height)
        return axis
    }

    private fun dateAxis(durationMillis: Long, configure: DateAxis.() -> Unit): DateAxis {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val axis = DateAxis(context).apply {
            autoRange = AutoRange.Never
            tickProvider = TemperatureDateTickProvider(TemperatureDateTickProvider.GetTicksForDuration())
            configure()
            visibleRange = DateRange(Date(start), Date(start + durationMillis))
        }
        // The Y axis is left as a plain NumericAxis, and 500 px is used as the height.
        surfaceWith(axis, NumericAxis(context), 500)
        return axis
    }

    @Test
    fun temperatureTicksSpanTheInner84PercentInAtMostFourSegments() {
        // On 0..100 the ends sit 8 in from each side, at 8 and 92, leaving a span of 84.
        val axis = temperatureAxis(0.0, 100.0, 500) { tickProvider = TemperatureTickProvider() }

        // Plenty of room: the ends at 8 and 92 plus three inner ticks (4 segments of 21).
        assertEquals(listOf(8.0, 92.0, 29.0, 50.0, 71.0), axis.tickProvider.ticks.majorTicks.toList())
        // The provider puts out no minor ticks.
        assertEquals(0, axis.tickProvider.ticks.minorTicks.size())
    }

    @Test
    fun aShortTemperatureAxisGetsTwoSegments() {
        // Three label heights (36 px) fit into the inner part of a 100 px axis only twice.
        val axis = temperatureAxis(0.0, 100.0, 100) { tickProvider = TemperatureTickProvider() }

        // Two segments of 42 over 8..92 leave one inner tick, at 50.
        assertEquals(listOf(8.0, 92.0, 50.0), axis.tickProvider.ticks.majorTicks.toList())
    }

    @Test
    fun temperatureLabelsCloseToThePredictionMarkAreBlank() {
        val labels = TemperatureLabelProvider()
        temperatureAxis(0.0, 100.0, 500) { labelProvider = labels }

        // With no mark set, 52.4 is shown whole as 52°.
        assertEquals("52°", labels.formatLabel(52.4).toString())

        labels.temperatureMarkValue = 50.0
        assertEquals("50°", labels.formatLabel(50.0).toString())
        // 2 degrees are about 10 px on this axis, within 1.5 label heights (18 px) of the mark.
        assertEquals("", labels.formatLabel(52.0).toString())
        // Ten degrees, about 50 px, is beyond 18 px, so 60° keeps its label.
        assertEquals("60°", labels.formatLabel(60.0).toString())
    }

    @Test
    fun shortTimeRangesShowSecondsAndTheFirstLabelTheHalfOfDay() {
        // With false the labels come out in 12-hour form; the last test passes true and gets
        // 24-hour labels.
        val labels = TemperatureDateLabelProvider(false, TemperatureDateLabelProvider.FormatDateThreadSafe())
        dateAxis(150_000) { labelProvider = labels }

        // A 150 s range shows seconds; only the first label carries PM, and a label 120 s later
        // does not.
        assertEquals("10:13:20 PM", labels.formatLabel(start.toDouble()).toString())
        assertEquals("10:15:20", labels.formatLabel(start + 120_000.0).toString())
        // exportLabel gives the full form with PM.
        assertEquals("10:13:20 PM", labels.exportLabel(Date(start)))
    }

    @Test
    fun longTimeRangesIn24HourFormatDropTheSeconds() {
        val labels = TemperatureDateLabelProvider(true, TemperatureDateLabelProvider.FormatDateThreadSafe())
        dateAxis(3_600_000) { labelProvider = labels }

        // A one-hour range drops the seconds; 1,800,000 ms later is 30 minutes on, 22:43.
        assertEquals("22:13", labels.formatLabel(start.toDouble()).toString())
        assertEquals("22:43", labels.formatLabel(start + 1_800_000.0).toString())
    }
}
