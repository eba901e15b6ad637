/*
 * Supplies the body composables for the app's navigation destinations, each typed as an
 * AnimatedContentScope extension that receives the current NavBackStackEntry. Destinations without
 * route arguments just call their screen. The others read string arguments from the entry's
 * Bundle, and when a required one is absent, or the Bundle itself is null, the lambda emits no UI
 * instead of failing. Each lambda is a single object-held instance, so the same content block is
 * reused wherever the navigation graph refers to it.
 */
package inc.combustion.app.main

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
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

// Content of the navigation routes; routes missing a required argument render nothing.
internal object ComposableSingletonsNavigationController {
    /**
     * Takes no route arguments; the back-stack entry is ignored here, as in every argument-free
     * destination below.
     */
    val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DevicesEditScreen()
    }

    val lambda_2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DevicesListScreen()
    }

    /**
     * arguments?.getString yields null both when the entry has no Bundle and when the key is
     * missing, so one null check covers both cases.
     */
    val lambda_3: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        if (serialNumber != null) {
            DeviceDetailsScreen(serialNumber)
        }
    }

    val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LaunchScreen()
    }

    val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LinkingScreen()
    }

    val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsScreen()
    }

    val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsNotificationsScreen()
    }

    val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsAccountScreen()
    }

    val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsCookingScreen()
    }

    val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsLinkedProbesScreen()
    }

    val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        SettingsUnlinkedProbesScreen()
    }

    val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        DfuScreen()
    }

    /**
     * Same guard as the device details route: SetPredictionScreen is composed only once a
     * serialNumber string is present.
     */
    val lambda_13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        if (serialNumber != null) {
            SetPredictionScreen(serialNumber)
        }
    }

    val lambda_14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        if (serialNumber != null) {
            FoodSafeScreen(serialNumber)
        }
    }

    val lambda_15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val operation = backStackEntry.arguments?.getString("operation")
        if (operation != null) {
            // The operation argument must be the exact name of an AccountViewModel.Operation
            // constant; valueOf is case-sensitive and throws IllegalArgumentException for any
            // other string, so only a missing argument is skipped quietly.
            AccountScreen(AccountViewModel.Operation.valueOf(operation))
        }
    }

    val lambda_16: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        WiFiDeviceListScreen()
    }

    val lambda_17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        if (serialNumber != null) {
            WiFiDeviceScreen(serialNumber)
        }
    }

    /**
     * Both serialNumber and ssid must be present; for example, serialNumber set but ssid absent
     * leaves this destination empty.
     */
    val lambda_18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        val ssid = backStackEntry.arguments?.getString("ssid")
        if (serialNumber != null && ssid != null) {
            WiFiNetworkScreen(serialNumber, ssid)
        }
    }

    /**
     * doRetry is optional: a missing key falls back to the string "false" and a missing Bundle to
     * false; toBoolean returns true only for "true" in any letter case, so "yes" or "1" both
     * become false.
     */
    val lambda_19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val serialNumber = backStackEntry.arguments?.getString("serialNumber")
        val doRetry = backStackEntry.arguments?.getString("doRetry", "false")?.toBoolean() ?: false
        if (serialNumber != null) {
            // The second argument is always passed as true here; only doRetry varies between
            // navigations to this route.
            JoinWiFiScreen(serialNumber, true, doRetry)
        }
    }
}
