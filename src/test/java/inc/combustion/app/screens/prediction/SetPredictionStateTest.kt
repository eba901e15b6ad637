/*
 * Checks SetPredictionState's derived fields on directly constructed states: the range message
 * text for each unit, and when the prediction button is enabled.
 */
package inc.combustion.app.screens.prediction

import android.app.Application
import inc.combustion.app.data.TemperatureUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetPredictionStateTest {
    @Test
    fun rangeMessageFollowsTheUnitsAndUpdatesNeedAChangedSetPoint() {
        // With showInvalidRangeMessage left at its default, the message is null even for an
        // out-of-range 250.
        assertNull(SetPredictionState(setPointText = "250").invalidRangeMessage)
        // 250 lies outside the Fahrenheit range of 32 to 212, and the message names that range.
        assertEquals(
            "Enter a temperature between 32°F and 212°F",
            SetPredictionState("250", TemperatureUnits.FAHRENHEIT, showInvalidRangeMessage = true).invalidRangeMessage
        )
        assertEquals(
            "Enter a temperature between 0°C and 100°C",
            SetPredictionState("101", TemperatureUnits.CELSIUS, showInvalidRangeMessage = true).invalidRangeMessage
        )

        // The button is enabled for a non-empty set point and disabled while an operation is in
        // progress. With an active prediction, it is enabled only once setPointChanged is true.
        assertTrue(SetPredictionState("55").shouldEnablePredictionButton)
        assertFalse(SetPredictionState("").shouldEnablePredictionButton)
        assertFalse(SetPredictionState("55", hasActivePrediction = true).shouldEnablePredictionButton)
        assertTrue(SetPredictionState("56", hasActivePrediction = true, setPointChanged = true).shouldEnablePredictionButton)
        assertFalse(SetPredictionState("56", isSetPredictionOperationInProgress = true).shouldEnablePredictionButton)
    }
}
