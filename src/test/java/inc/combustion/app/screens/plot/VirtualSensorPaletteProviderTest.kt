/*
 * Draws a four-point line on a bare chart surface with a VirtualSensorPaletteProvider and checks
 * the stroke color it gives each point. The provider gets a lookup from each point's date to the
 * physical sensor behind it, plus a map of sensor colors. After layout, its strokeColors list
 * holds one color per point.
 */
package inc.combustion.app.screens.plot

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.ixvevio.charting.model.dataSeries.XyDataSeries
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.axes.DateAxis
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import com.ixvevio.drawing.common.SolidPenStyle
import inc.combustion.app.ui.components.SensorRole
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.EnumMap

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualSensorPaletteProviderTest {
    @Test
    fun eachPointTakesTheColorOfItsPhysicalSensorAndUnmappedRolesRepeatThePrevious() {
        val colors = EnumMap<SensorRole, SolidPenStyle>(SensorRole::class.java).apply {
            put(SensorRole.T1, SolidPenStyle(0xFF0000FF.toInt(), true, 2f, null))
            put(SensorRole.T2, SolidPenStyle(0xFFFF0000.toInt(), true, 2f, null))
        }
        // Points 0-1 come from T1, 2 from T3 (no color), 3 from T2.
        val roles = listOf(SensorRole.T1, SensorRole.T1, SensorRole.T3, SensorRole.T2)
        // Points are one second apart, so a date's whole seconds pick its role: Date(2000) gives
        // index 2, which is T3.
        val palette = VirtualSensorPaletteProvider({ date -> roles[(date.time / 1000).toInt()] }, colors)

        val surface = IxveVioSurface(ApplicationProvider.getApplicationContext())
        val series = XyDataSeries(Date::class.java, Double::class.javaObjectType)
        // Point i sits at i seconds with value 50 + i; for example, point 3 is at 3000 ms with
        // 53.0.
        roles.indices.forEach { series.append(Date(it * 1000L), 50.0 + it) }
        surface.xAxes.add(DateAxis(surface.context))
        surface.yAxes.add(NumericAxis(surface.context))
        surface.renderableSeries.add(FastLineRenderableSeries().apply {
            dataSeries = series
            paletteProvider = palette
        })
        // The surface is laid out at 800 by 400 before strokeColors is read.
        surface.layout(0, 0, 800, 400)

        val stroke = palette.strokeColors
        // Point 2's sensor T3 has no entry in the map, so it keeps point 1's blue; only point 3
        // turns red, from T2.
        assertEquals(
            listOf(0xFF0000FF.toInt(), 0xFF0000FF.toInt(), 0xFF0000FF.toInt(), 0xFFFF0000.toInt()),
            (0 until stroke.size()).map { stroke.get(it) },
        )
    }
}
