/*
 * Steps the launch screen from a welcome page through optional Bluetooth and notification
 * permission prompts, then hands off to the devices list screen. The view observes the read-only
 * state flow, and each Continue click is routed by the current view state. Permission checks come
 * from the permissions repository, while the preferences repository records whether each prompt
 * was shown, so a prompt already shown is skipped. The view state only moves forward (WELCOME,
 * then BLUETOOTH_PERMISSIONS, then NOTIFICATION_PERMISSIONS), and every exit leaves by navigation.
 */
package inc.combustion.app.screens.launch

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.LOG_TAG
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Launch screen view model implementation.
 */
@HiltViewModel
internal class LaunchViewModel @Inject constructor(
    val navigation: NavigationController,
    private val permissions: PermissionsRepository,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel(), LaunchViewModelInterface {
    /**
     * Only this class writes the state; the view sees it through the read-only flow below.
     */
    private val _state = MutableStateFlow(LaunchState())
    override val state = _state.asStateFlow()

    /**
     * Runs once when the view model is created, so a user who already holds every permission skips
     * the launch screen entirely.
     */
    init {
        if (permissions.hasAllPermissions()) {
            navigation.navigateToDevicesListScreen()
            Log.d(LOG_TAG, "Have all required permissions")
        }
        else {
            _state.value = _state.value.copy(viewState = LaunchState.ViewState.WELCOME)
        }
    }

    /**
     * Handles Continue buttons click based on current [ViewState].
     */
    override fun onContinueButtonClick() {
        // Each branch either advances the view state or navigates away; none of them moves the
        // state backward.
        when (_state.value.viewState) {
            LaunchState.ViewState.WELCOME -> {
                // Bluetooth is checked before notifications, so a user missing both sees the
                // Bluetooth prompt first.
                if (!permissions.hasBluetoothPermission() &&
                    preferencesRepository.shouldShowLaunchBluetoothPermissions()) {
                    _state.value = _state.value.copy(viewState = LaunchState.ViewState.BLUETOOTH_PERMISSIONS)
                    Log.d(LOG_TAG, "Bluetooth permission are needed")
                }
                else if (!permissions.hasNotificationPermission() &&
                    preferencesRepository.shouldShowLaunchNotificationPermissions()) {
                    _state.value = _state.value.copy(viewState = LaunchState.ViewState.NOTIFICATION_PERMISSIONS)
                    Log.d(LOG_TAG, "Notification permission are needed")
                }
                else {
                    // Reached when neither prompt is needed or allowed, for example when both have
                    // already been shown; the user continues anyway.
                    navigation.navigateToDevicesListScreen()
                    Log.e(LOG_TAG, "Unexpected permissions state!  Continuing...")
                }
            }

            LaunchState.ViewState.BLUETOOTH_PERMISSIONS -> {
                Log.d(LOG_TAG, "Bluetooth Continue Click")
                // Marks the prompt as shown before requesting, so it is not offered again whatever
                // the user decides.
                preferencesRepository.launchBluetoothPermissionsWasShown()
                permissions.requestBluetoothPermission { isAuthorized, isPermanentlyDenied ->
                    Log.d(LOG_TAG, "Bluetooth Permission Result Handler: $isAuthorized, $isPermanentlyDenied")
                    if (!isAuthorized && isPermanentlyDenied) {
                        Log.d(LOG_TAG, "Bluetooth Permission permanently denied")
                    }

                    // Runs whether or not Bluetooth was granted; only the notification permission
                    // and its preference decide the next step.
                    if (permissions.hasNotificationPermission()) {
                        navigation.navigateToDevicesListScreen()
                    }
                    else if (preferencesRepository.shouldShowLaunchNotificationPermissions()) {
                        _state.value = _state.value.copy(
                            viewState = LaunchState.ViewState.NOTIFICATION_PERMISSIONS
                        )
                    }
                    else {
                        navigation.navigateToDevicesListScreen()
                    }
                }
            }

            LaunchState.ViewState.NOTIFICATION_PERMISSIONS -> {
                Log.d(LOG_TAG, "Notifications Continue Click")
                preferencesRepository.launchNotificationPermissionsWasShown()
                // Both outcomes navigate to the devices list; a refusal only adds a log line.
                permissions.requestNotificationPermission { isAuthorized, isPermanentlyDenied ->
                    if (isAuthorized) {
                        navigation.navigateToDevicesListScreen()
                    }
                    else {
                        if (isPermanentlyDenied) {
                            Log.d(LOG_TAG, "Notification Permission permanently denied")
                        }
                        navigation.navigateToDevicesListScreen()
                    }
                    Log.d(LOG_TAG, "Notifications Permission Result Handler: $isAuthorized, $isPermanentlyDenied")
                }
            }
        }
    }
}
