/*
 * Keeps eleven composable preview lambdas of the device card as private top-level values and
 * exposes them through a public object, so each one is built once and the same instance is
 * returned whenever it is read. Most of them either call a DeviceCardComponentPreview function
 * with no arguments or are DeviceCardComponentLambda objects used directly. The seventh assembles
 * a complete card state inline instead.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.HeaderState
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.framework.service.ProbePredictionState

/**
 * Uses the DeviceCardComponentLambda1 object itself as the composable, with no wrapping lambda
 * around it.
 */
private val lambda1: @Composable () -> Unit = DeviceCardComponentLambda1

/**
 * This and the next four values, along with lambda10 and lambda11, each wrap a single
 * argument-free preview function.
 */
private val lambda2: @Composable () -> Unit = { DeviceCardComponentPreview2() }

private val lambda3: @Composable () -> Unit = { DeviceCardComponentPreview3() }

private val lambda4: @Composable () -> Unit = { DeviceCardComponentPreview4() }

private val lambda5: @Composable () -> Unit = { DeviceCardComponentPreview5() }

private val lambda6: @Composable () -> Unit = { DeviceCardComponentPreview6() }

/**
 * Builds a card state in Celsius from a Bluetooth source while the probe is predicting, with
 * tenths shown, the photo not maximized, no overheat and the remove-from-heat alarm silenced. It
 * then renders it through DeviceCardView with a PreviewDeviceCardViewModel, which gets an empty
 * string as its second argument.
 */
private val lambda7: @Composable () -> Unit = {
        val units = TemperatureUnits.CELSIUS
        val source = DataSource.Bluetooth
        val state = ProbePredictionState.PREDICTING
        val state1 = HeaderState(false, false, true, 0u, dataSource = source, predictionState = state)
        val map = previewTemperaturesForRoles
        val state2 = SensorDisplayState(map)
        val state3: PredictionState = previewDefaultPredictionState
        val description: FoodSafeDescription = previewDefaultFoodSafeDescription
        val status = CookState.PredictionContent.RemoveFromHeatAlarmStatus.SILENCED
        val state4 = CookState(null, status, false, isOverheated = false, foodSafeDescription = description)
        val state5 = DeviceCardState(temperatureUnits = units, showTenths = true, headerState = state1, sensorDisplayState = state2, predictionState = state3, isPhotoMaximized = false, cookState = state4)
        DeviceCardView(PreviewDeviceCardViewModel(state5, ""), DeviceCardComponentLambda2Callback)
    }

private val lambda8: @Composable () -> Unit = DeviceCardComponentLambda8

private val lambda9: @Composable () -> Unit = DeviceCardComponentLambda9

private val lambda10: @Composable () -> Unit = { DeviceCardComponentPreview7() }

private val lambda11: @Composable () -> Unit = { DeviceCardComponentPreview8() }

/**
 * Holds the singleton composable lambdas of the device card component.
 */
public object DeviceCardComponentSingletons {
  /**
   * Every member here reads one of the private values above, so repeated reads give the same
   * lambda instance.
   */
  internal val `lambda-1`: @Composable () -> Unit = lambda1

  internal val `lambda-2`: @Composable () -> Unit = lambda2

  internal val `lambda-3`: @Composable () -> Unit = lambda3

  internal val `lambda-4`: @Composable () -> Unit = lambda4

  internal val `lambda-5`: @Composable () -> Unit = lambda5

  internal val `lambda-6`: @Composable () -> Unit = lambda6

  internal val `lambda-7`: @Composable () -> Unit = lambda7

  internal val `lambda-8`: @Composable () -> Unit = lambda8

  internal val `lambda-9`: @Composable () -> Unit = lambda9

  internal val `lambda-10`: @Composable () -> Unit = lambda10

  internal val `lambda-11`: @Composable () -> Unit = lambda11
}
