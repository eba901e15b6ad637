/*
 * Holds two composable lambdas that render CookCardContent with fixed sample values and empty
 * callbacks, so the cook card can be shown without a live cook. Both pass the same flags, a "130"
 * set point in Fahrenheit and the default preview prediction state; only the elapsed field of the
 * progress details differs.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable
import inc.combustion.app.data.TemperatureUnits

/**
 * Passes previewDefaultPredictionState's progress details unchanged, and every flag is true.
 * Because each callback is an empty lambda, set done, stop, graph and mute actions do nothing.
 */
internal val cookCardLambda1: @Composable () -> Unit = {
    CookCardContent(
        probeImage = true,
        progressDetails = previewDefaultPredictionState.progressDetails,
        showSetDone = true,
        isUserOverwritten = true,
        setPointTemp = "130",
        tempUnits = TemperatureUnits.FAHRENHEIT,
        showOverflowMenu = true,
        isPrimary = true,
        onSetDone = {},
        onStopCooking = {},
        onViewGraph = {},
        onAlarmMuteToggle = {}
    )
}

// Same preview with a relative time and 30 seconds elapsed
internal val cookCardLambda2: @Composable () -> Unit = {
    CookCardContent(
        probeImage = true,
        progressDetails = previewDefaultPredictionState.progressDetails.copy(
            elapsed = CookState.PredictionContent.RelativeTime("0:30", CookState.PredictionContent.RelativeTime.Units.MinutesSeconds)
        ),
        showSetDone = true,
        isUserOverwritten = true,
        setPointTemp = "130",
        tempUnits = TemperatureUnits.FAHRENHEIT,
        showOverflowMenu = true,
        isPrimary = true,
        onSetDone = {},
        onStopCooking = {},
        onViewGraph = {},
        onAlarmMuteToggle = {}
    )
}
