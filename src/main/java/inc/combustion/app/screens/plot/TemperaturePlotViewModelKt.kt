package inc.combustion.app.screens.plot

import kotlinx.coroutines.flow.StateFlow

/**
 * Threshold for minimum progress to start performing prediction
 */
private const val PREDICT_MARK_SUFFICIENT_DOWNLOAD_PROGRESS = 0.5f

/**
 * The percentage of the predicated raw data points (of the probe session) that should
 * be included.
 */
private const val PREDICT_MARK_SESSION_PERCENTAGE_TO_INCLUDE = 0.2

/**
 * The value to be added/subtracted to force uniqueness of X values when predicting on.
 */
private const val PREDICT_MARK_UNIQUE_X_MODIFIER = 1

/**
 * The value to be added/subtracted to force uniqueness of Y values when predicting on.
 */
private const val PREDICT_MARK_UNIQUE_Y_MODIFIER = 1e-6

/**
 * ID of the fake data session
 */
private const val FAKE_DATA_SESSION_ID: Int = 0

/**
 * Allows a nullable [StateFlow]<[ScrubOverlayEnabled]> to be used directly in a composable
 */
fun StateFlow<TemperaturePlotViewModel.ScrubOverlayEnabled>?.isEnabled() =
    this?.value is TemperaturePlotViewModel.ScrubOverlayEnabled.Enabled
