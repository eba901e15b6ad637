/*
 * Builds the app's single Compose navigation graph and offers one typed method per screen that
 * turns arguments into route strings for it. NavigationHost must be composed first: it creates the
 * NavHostController kept in the shared field, picks the start route from preferences, registers
 * one destination per Routes entry and installs back handling. Each navigateTo method then builds
 * a string such as "Name/arg" that has to match the pattern registered in NavigationHost, and most
 * of them pass it to onNavigate. Route names come from the Routes enum names, so both sides always
 * use the same spelling.
 */
package inc.combustion.app.main

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import inc.combustion.app.LOG_TAG
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.account.AccountScreen
import inc.combustion.app.screens.account.AccountViewModel
import inc.combustion.app.screens.devices.DeviceDetailsScreen
import inc.combustion.app.screens.devices.DevicesEditScreen
import inc.combustion.app.screens.devices.DevicesListScreen
import inc.combustion.app.screens.dfu.DfuScreen
import inc.combustion.app.screens.foodsafe.FoodSafeScreen
import inc.combustion.app.screens.launch.LaunchScreen
import inc.combustion.app.screens.linking.LinkingScreen
import inc.combustion.app.screens.prediction.SetPredictionScreen
import inc.combustion.app.screens.settings.SettingsAccountScreen
import inc.combustion.app.screens.settings.SettingsCookingScreen
import inc.combustion.app.screens.settings.SettingsLinkedProbesScreen
import inc.combustion.app.screens.settings.SettingsNotificationsScreen
import inc.combustion.app.screens.settings.SettingsScreen
import inc.combustion.app.screens.settings.SettingsUnlinkedProbesScreen
import inc.combustion.app.screens.wifi.JoinWiFiScreen
import inc.combustion.app.screens.wifi.WiFiDeviceListScreen
import inc.combustion.app.screens.wifi.WiFiDeviceScreen
import inc.combustion.app.screens.wifi.WiFiNetworkScreen
import javax.inject.Inject
import javax.inject.Singleton

// arguments
private const val SERIAL_NUMBER = "serialNumber"
/**
 * Argument key for the network name, which is the second path segment of the WiFiNetworkScreen
 * route.
 */
private const val SSID = "ssid"
/**
 * Optional query argument of the JoinWiFiScreen route; when the URL leaves it out, the screen
 * receives false.
 */
private const val DO_RETRY = "doRetry"

/**
 * This class is responsible for the main navigation host of the application i.e. [NavHost]
 */
@Singleton
class NavigationController @Inject constructor(
    private val preferences: PreferencesRepository
) {

    /**
     * Each entry's name is used verbatim as the route string or as its first path segment, so the
     * destinations in NavigationHost and the navigateTo methods match only through these names.
     * The WiFiSettingsScreen entry is served by WiFiDeviceListScreen.
     */
    private enum class Routes {
        LaunchScreen,
        LinkingScreen,
        DevicesEditScreen,
        DevicesListScreen,
        DeviceDetailsScreen,
        SettingsScreen,
        SettingsNotificationsScreen,
        SettingsAccountScreen,
        SettingsCookingScreen,
        SettingsLinkedProbesScreen,
        SettingsUnlinkedProbesScreen,
        DfuScreen,
        SetPredictionScreen,
        FoodSafeScreen,
        AccountScreen,
        WiFiSettingsScreen,
        WiFiDeviceScreen,
        WiFiNetworkScreen,
        JoinWiFiScreen,
    }

    /**
     * Assigned while NavigationHost composes, so calling any navigation method before then throws
     * UninitializedPropertyAccessException. Recomposition assigns it again, but
     * rememberNavController returns the same controller within the same composition.
     */
    private lateinit var navHostController: NavHostController

    /**
     * Navigation host responsible for all routes of the application
     */
    @Composable
    fun NavigationHost(modifier: Modifier = Modifier) {
        // only display the Launch Screen if we are supposed to show the launch workflow
        // otherwise go directly to the DevicesListScreen
        val startDestination = if (preferences.shouldShowLaunchWorkflow()) {
            Routes.LaunchScreen
        } else {
            Routes.DevicesListScreen
        }.name

        navHostController = rememberNavController()

        Log.d(LOG_TAG, "Start destination : $startDestination")

        NavHost(
            navController = navHostController,
            startDestination = startDestination,
            modifier = modifier
        ) {
            composable(Routes.DevicesEditScreen.name) {
                DevicesEditScreen()
            }
            composable(Routes.DevicesListScreen.name) {
                DevicesListScreen()
            }
            // The serial number is a required path segment. If it is missing from the arguments,
            // the let block is skipped and the destination draws nothing. The other serial-number
            // routes below follow the same pattern.
            composable("${Routes.DeviceDetailsScreen.name}/{$SERIAL_NUMBER}") {
                it.arguments?.getString(SERIAL_NUMBER)?.let { serialNumber ->
                    DeviceDetailsScreen(serialNumber)
                }
            }
            composable(Routes.LaunchScreen.name) {
                LaunchScreen()
            }
            composable(Routes.LinkingScreen.name) {
                LinkingScreen()
            }
            composable(Routes.SettingsScreen.name) {
                SettingsScreen()
            }
            composable(Routes.SettingsNotificationsScreen.name) {
                SettingsNotificationsScreen()
            }
            composable(Routes.SettingsAccountScreen.name) {
                SettingsAccountScreen()
            }
            composable(Routes.SettingsCookingScreen.name) {
                SettingsCookingScreen()
            }
            composable(Routes.SettingsLinkedProbesScreen.name) {
                SettingsLinkedProbesScreen()
            }
            composable(Routes.SettingsUnlinkedProbesScreen.name) {
                SettingsUnlinkedProbesScreen()
            }
            composable(Routes.DfuScreen.name) {
                DfuScreen()
            }
            composable("${Routes.SetPredictionScreen.name}/{$SERIAL_NUMBER}") {
                it.arguments?.getString(SERIAL_NUMBER)?.let { serialNumber ->
                    SetPredictionScreen(serialNumber)
                }
            }
            composable("${Routes.FoodSafeScreen.name}/{$SERIAL_NUMBER}") {
                it.arguments?.getString(SERIAL_NUMBER)?.let { serialNumber ->
                    FoodSafeScreen(serialNumber)
                }
            }
            // The segment comes from Operation.toString in navigateToAccountScreen, so valueOf
            // accepts that form.
            composable("${Routes.AccountScreen.name}/{operation}") {
                it.arguments?.getString("operation")?.let { operationString ->
                    AccountScreen(AccountViewModel.Operation.valueOf(operationString))
                }
            }
            composable(Routes.WiFiSettingsScreen.name) {
                WiFiDeviceListScreen()
            }
            composable("${Routes.WiFiDeviceScreen.name}/{$SERIAL_NUMBER}") {
                it.arguments?.getString(SERIAL_NUMBER)?.let { serialNumber ->
                    WiFiDeviceScreen(serialNumber)
                }
            }
            // Both path segments must be present, otherwise nothing is drawn. For example,
            // WiFiNetworkScreen/ABC/HomeNet gives serialNumber ABC and ssid HomeNet.
            composable("${Routes.WiFiNetworkScreen.name}/{$SERIAL_NUMBER}/{$SSID}") {
                val serialNumber = it.arguments?.getString(SERIAL_NUMBER)
                val ssid = it.arguments?.getString(SSID)
                if (serialNumber != null && ssid != null) {
                    WiFiNetworkScreen(serialNumber, ssid)
                }
            }
            // Because doRetry is a query parameter, a plain JoinWiFiScreen/ABC matches as well.
            // toBoolean gives true only for "true" in any letter case, and a missing value falls
            // back to false.
            composable("${Routes.JoinWiFiScreen.name}/{$SERIAL_NUMBER}?$DO_RETRY={$DO_RETRY}") {
                val serialNumber = it.arguments?.getString(SERIAL_NUMBER)
                val doRetry = it.arguments?.getString(DO_RETRY)?.toBoolean()
                if (serialNumber != null) {
                    JoinWiFiScreen(serialNumber, doRetry = doRetry ?: false)
                }
            }
        }

        // System back is intercepted only away from the start destination, where it is sent
        // through navigateUp. On the start destination the handler is disabled, so default back
        // handling applies there. navigateToDevicesListScreen changes the graph's start
        // destination, which moves the point where this handler turns off.
        BackHandler(enabled = navHostController.currentDestination?.route != navHostController.graph.startDestinationRoute) {
            navigateBack()
        }
    }

    /**
     * Navigate to [Routes.LaunchScreen]
     */
    fun navigateToLaunchScreen() {
        onNavigate(Routes.LaunchScreen.name)
    }

    /**
     * Navigate to [Routes.LinkingScreen]
     */
    fun navigateToLinkingScreen() {
        onNavigate(Routes.LinkingScreen.name)
    }

    /**
     * Navigate to [Routes.WiFiSettingsScreen]
     */
    fun navigateToWiFiSettingsScreen() {
        onNavigate(Routes.WiFiSettingsScreen.name)
    }

    /**
     * Navigate to [Routes.WiFiDeviceScreen]
     */
    fun navigateToWiFiDeviceScreen(serialNumber: String) {
        onNavigate("${Routes.WiFiDeviceScreen.name}/${serialNumber}")
    }

    /**
     * Navigate to [Routes.WiFiNetworkScreen]
     */
    fun navigateToWiFiNetworkScreen(serialNumber: String, ssid: String) {
        onNavigate("${Routes.WiFiNetworkScreen.name}/${serialNumber}/${ssid}")
    }

    /**
     * Navigate to [Routes.JoinWiFiScreen]
     */
    fun navigateToJoinWiFiScreen(serialNumber: String, doRetry: Boolean = false) {
        // With doRetry true this produces, for example, JoinWiFiScreen/ABC?doRetry=true, which
        // matches the optional query pattern registered in NavigationHost.
        onNavigate("${Routes.JoinWiFiScreen.name}/${serialNumber}?$DO_RETRY=${doRetry}")
    }

    /**
     * Navigate to [Routes.DevicesListScreen]
     */
    fun navigateToDevicesListScreen() {
        // Pops the current start destination and everything above it, which empties the back
        // stack. For example, a stack of Launch then Linking is removed completely.
        navHostController.popBackStack(navHostController.graph.startDestinationId, true)
        // DevicesListScreen becomes the new start destination, so the BackHandler disables itself
        // there and back no longer returns to the launch flow.
        navHostController.graph.setStartDestination(Routes.DevicesListScreen.name)
        // Calls navigate directly instead of onNavigate, so no singleTop or restoreState options
        // apply here.
        navHostController.navigate(route = Routes.DevicesListScreen.name)
    }

    /**
     * Navigate to [Routes.DevicesEditScreen]
     */
    fun navigateToDevicesEditScreen() {
        onNavigate(Routes.DevicesEditScreen.name)
    }

    /**
     * Navigate to [Routes.SettingsScreen]
     */
    fun navigateToSettingsScreen() {
        onNavigate(Routes.SettingsScreen.name)
    }

    /**
     * Navigate to [Routes.SettingsNotificationsScreen]
     */
    fun navigateToSettingsNotificationsScreen() {
        onNavigate(Routes.SettingsNotificationsScreen.name)
    }

    /**
     * Navigate to [Routes.SettingsAccountScreen]
     */
    fun navigateToSettingsAccountScreen() {
        onNavigate(Routes.SettingsAccountScreen.name)
    }

    /**
     * Navigate to [Routes.SettingsCookingScreen]
     */
    fun navigateToSettingsCookingScreen() {
        onNavigate(Routes.SettingsCookingScreen.name)
    }

    /**
     * Navigate to [Routes.SettingsLinkedProbesScreen]
     */
    fun navigateToSettingsLinkedProbesScreen() {
        onNavigate(Routes.SettingsLinkedProbesScreen.name)

    }

    /**
     * Navigate to [Routes.SettingsUnlinkedProbesScreen]
     */
    fun navigateToSettingsUnlinkedProbesScreen() {
        onNavigate(Routes.SettingsUnlinkedProbesScreen.name)
    }

    /**
     * Navigate to [Routes.DfuScreen]
     */
    fun navigateToDfuScreen() {
        onNavigate(Routes.DfuScreen.name)
    }

    /**
     * Navigate to [Routes.SetPredictionScreen]
     */
    fun navigateToSetPredictionScreen(serialNumber: String) {
        onNavigate("${Routes.SetPredictionScreen.name}/$serialNumber")
    }

    /**
     * Navigate to [Routes.FoodSafeScreen]
     */
    fun navigateToFoodSafeScreen(serialNumber: String) {
        onNavigate("${Routes.FoodSafeScreen.name}/$serialNumber")
    }

    /**
     * Navigate to [Routes.DeviceDetailsScreen]
     */
    fun navigateToDeviceDetailsScreen(serialNumber: String) {
        onNavigate("${Routes.DeviceDetailsScreen.name}/$serialNumber")
    }

    /**
     * Navigate to [Routes.AccountScreen]
     */
    fun navigateToAccountScreen(operation: AccountViewModel.Operation) {
        onNavigate("${Routes.AccountScreen.name}/$operation")
    }

    /**
     * Pop back stack to [Routes.DevicesListScreen]
     */
    fun navigateBackToDevicesListScreen() {
        // Pops every entry above DevicesListScreen but keeps that screen, because inclusive is
        // false. If DevicesListScreen is not on the back stack, nothing is popped.
        navHostController.popBackStack(Routes.DevicesListScreen.name, false)
    }

    /**
     * Navigate to previous destination
     */
    fun navigateBack() {
        // navigateUp pops the top destination. When only the start destination is left, it does
        // not pop anything and returns false.
        navHostController.navigateUp()
    }

    /**
     * Navigate to the specified route
     */
    private fun onNavigate(route: String) {
        // launchSingleTop stops a second copy from being pushed when the route is already on top,
        // for example when Settings is opened twice in a row. restoreState brings back any state
        // saved earlier for that destination.
        navHostController.navigate(route) {
            launchSingleTop = true
            restoreState = true
        }
    }
}
