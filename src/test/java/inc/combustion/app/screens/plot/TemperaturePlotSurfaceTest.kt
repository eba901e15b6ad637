/*
 * Launches the main activity under Robolectric with one simulated probe whose eight sensors replay
 * three rows of temperatures. It then opens the card's graph and checks what the plot surface
 * draws. The init block writes the simulated-device file and sets the property before the compose
 * rule starts the activity, and the After method clears the property for later tests. Each check
 * goes through waitFor, which drives the compose clock until a condition holds, and findSurface,
 * which digs the TemperaturePlotSurface out of the window's view tree. The test then hides the
 * ambient line from the card and reopens the graph after a prediction is set.
 */
package inc.combustion.app.screens.plot

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.onboard
import inc.combustion.app.probeJson
import inc.combustion.app.ui.components.SensorRole
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TemperaturePlotSurfaceTest {
    /**
     * Kotlin runs this block before the compose property below is initialised, so the file exists
     * and the property points at it when the activity starts. Each row becomes a bracketed list
     * such as "[20.0, 22.0, ..., 150.0]", and the temp file is removed when the JVM exits.
     */
    init {
        val devices = File.createTempFile("devices", ".json").apply { deleteOnExit() }
        devices.writeText(probeJson(SERIAL, ROWS.map { row -> row.joinToString(prefix = "[", postfix = "]") }))
        System.setProperty("combustion.simulatedDevices", devices.path)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun forgetDevices() {
        System.clearProperty("combustion.simulatedDevices")
    }

    /**
     * Each pass moves the compose main clock 100 ms, waits for idle and sleeps 20 ms of real time,
     * for at most 15 s of wall time. The condition is checked once more in the assertion, so one
     * that turns true on the last pass still passes and one that never does fails with the given
     * description.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out waiting for $what", condition())
    }

    /**
     * Depth-first: returns this view if it is a surface, otherwise the first surface found among a
     * group's children in child order, and null for any other leaf.
     */
    private fun View.findSurface(): TemperaturePlotSurface? = this as? TemperaturePlotSurface
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findSurface() } }

    @Test
    fun theCardsPlotShowsTheProbesLogsAndPredictionAndFollowsTheChosenSensors() {
        compose.onboard(SERIAL)
        // The plot's live points stop once the log is uploaded (LogDataSyncManager.createLogFlow), so
        // it is shown once every row is logged.
        waitFor("every row logged") { compose.activity.devices.getAllLogs(SERIAL)?.map { it.temperatures }?.toSet()?.size == ROWS.size }
        // The card's options menu is opened first so that its Show Graph entry exists to be
        // clicked.
        compose.onNodeWithContentDescription("Additional options").performClick()
        compose.onNodeWithText("Show Graph").performClick()

        // The surface is an Android View, so it is found by walking the decor view's children
        // rather than through compose semantics.
        waitFor("the plot surface") { compose.activity.window.decorView.findSurface() != null }
        val surface = compose.activity.window.decorView.findSurface()!!
        val model = surface.viewModel!!
        val units = compose.activity.devices.getUnitsFor(SERIAL)
        // Expected values are written in Celsius; this maps them to the unit the probe is shown
        // in, so 152 °C is compared as 305.6 when the units are Fahrenheit.
        val plotted = { c: Double -> if (units == TemperatureUnits.FAHRENHEIT) c.cToF() else c }
        // NaN entries are dropped and the rest de-duplicated, so the wait ends once T8's series
        // holds three distinct values, one per row.
        waitFor("all rows plotted") {
            model.dataSeries[SensorRole.T8]!!.yValues.filterNot { it.isNaN() }.toSet().size == ROWS.size
        }

        // One line per sensor after the axis scaling series, holding the probe's values.
        assertEquals(1 + model.dataSeries.size, surface.renderableSeries.size)
        // The core is the coolest of T1..T6, here T1; the ambient the hottest of T5..T8, here T8.
        mapOf(SensorRole.CORE to 0, SensorRole.T1 to 0, SensorRole.AMBIENT to 7, SensorRole.T8 to 7).forEach { (role, index) ->
            assertEquals(ROWS.map { plotted(it[index]) }.toSet(), (surface.getSeries(role)!!.dataSeries as XyDataSeries<*, *>).yValues.map { it as Double }.filterNot { it.isNaN() }.toSet())
        }
        // The card graphs the virtual sensors in its standard mode.
        assertEquals(setOf(SensorRole.CORE, SensorRole.SURFACE, SensorRole.AMBIENT), visibleRoles(surface))

        // The axes' visible ranges cover the graphed lines.
        val dates = model.dataSeries[SensorRole.T1]!!.xValues
        // X values are dates, compared by their millisecond time, and the axis range must reach
        // from the first logged point to the last.
        val xRange = surface.xAxes[0].visibleRange
        assertTrue(xRange.minAsDouble <= dates.first().time && xRange.maxAsDouble >= dates.last().time)
        val yRange = surface.yAxes[0].visibleRange
        // 21 and 152 lie inside the core line's 20..22 and the ambient line's 150..152, so the
        // axis must span at least that much, in the displayed unit.
        assertTrue(yRange.minAsDouble <= plotted(21.0) && yRange.maxAsDouble >= plotted(152.0))

        // The licence server refused the key, so the surface shows the licence message.
        assertTrue(SurfaceLicenceTest().watermarkTexts(surface).single().startsWith("Sorry! Your license token appears to be invalid."))

        // Tapping the ambient sensor on the card takes its line off the plot; the temperature axis
        // then fits the core and surface lines.
        compose.onNodeWithText("Amb").performClick()
        // Polls the series' visibility flags until only the core and surface lines remain shown.
        waitFor("ambient hidden") { visibleRoles(surface) == setOf(SensorRole.CORE, SensorRole.SURFACE) }
        // With ambient hidden, the axis top must fall below 40 °C in the displayed unit, far under
        // the ambient line's 150 to 152.
        assertTrue(surface.yAxes[0].visibleRange.maxAsDouble < plotted(40.0))

        // No prediction, no mark. Once one is set through the app's repository, the plot shown
        // again carries it.
        assertEquals(0, surface.predictionMarkAnnotations.size)
        // The empty lambda ignores the completion callback; the wait below watches the log for the
        // set point instead.
        compose.activity.devices.setRemovalPrediction(SERIAL, 60.0) {}
        // Only the newest log entry is checked, so the wait ends once a point recorded after the
        // call carries 60.0.
        waitFor("a logged point with the prediction") {
            compose.activity.devices.getAllLogs(SERIAL)!!.last().predictionSetPointTemperature == 60.0
        }
        // The timestamp of that point serves below as the lower bound for the mark's vertical
        // line.
        val predicted = compose.activity.devices.getAllLogs(SERIAL)!!.last().timestamp
        // The first pass hides the graph and the second shows it again, each through the options
        // menu, so a new surface is built while the prediction is set.
        repeat(2) {
            compose.onNodeWithContentDescription("Additional options").performClick()
            compose.onNodeWithText(if (it == 0) "Hide Graph" else "Show Graph").performClick()
        }
        // Comparing identity with the first surface makes the wait end only on the rebuilt
        // instance.
        waitFor("the plot surface shown again") { compose.activity.window.decorView.findSurface().let { it != null && it !== surface } }
        val shown = compose.activity.window.decorView.findSurface()!!
        // Waits until the new surface holds five prediction mark annotations; the next line checks
        // that all of them are in its annotation collection.
        waitFor("the prediction mark") { shown.predictionMarkAnnotations.size == 5 }
        assertTrue(shown.annotations.containsAll(shown.predictionMarkAnnotations))
        val line = shown.predictionMarkAnnotations.filterIsInstance<HorizontalLineAnnotation>().first()
        // The horizontal mark sits at the 60 °C set point in the displayed unit, to within 0.001.
        assertEquals(plotted(60.0), line.y1 as Double, 0.001)
        // The vertical mark's date must be later than the logged point that first carried the
        // prediction.
        assertTrue((shown.predictionMarkAnnotations.filterIsInstance<VerticalLineAnnotation>().first().x1 as Date) > predicted)
    }

    /**
     * Roles with no series count as hidden, since a null series fails the == true test.
     */
    private fun visibleRoles(surface: TemperaturePlotSurface) =
        SensorRole.entries.filter { surface.getSeries(it)?.isVisible == true }.toSet()

    private companion object {
        const val SERIAL = "10005678"
        // Each row lists T1..T8 in order, and every sensor rises by 1 per row, so each line ends
        // up with three distinct values.
        val ROWS = listOf(
            listOf(20.0, 22.0, 24.0, 26.0, 28.0, 30.0, 32.0, 150.0),
            listOf(21.0, 23.0, 25.0, 27.0, 29.0, 31.0, 33.0, 151.0),
            listOf(22.0, 24.0, 26.0, 28.0, 30.0, 32.0, 34.0, 152.0),
        )
    }
}
