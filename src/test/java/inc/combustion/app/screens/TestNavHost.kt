package inc.combustion.app.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import inc.combustion.app.main.NavigationController

const val HOME_ROUTE = "DevicesListScreen"
const val SCREEN_ROUTE = "Screen"

/**
 * Shows [screen] one step above the devices list and hands the controller to [navigation], as
 * NavigationHost does in the app. [routes] adds the destinations a test navigates to.
 */
@Composable
fun TestNavHost(navigation: NavigationController, onController: (NavHostController) -> Unit = {}, routes: NavGraphBuilder.() -> Unit = {}, screen: @Composable () -> Unit) {
    val controller = rememberNavController()
    NavigationController::class.java.getDeclaredField("navHostController").apply { isAccessible = true }
        .set(navigation, controller)
    onController(controller)
    NavHost(navController = controller, startDestination = HOME_ROUTE) {
        composable(HOME_ROUTE) { Text("Home") }
        composable(SCREEN_ROUTE) { screen() }
        routes()
    }
    LaunchedEffect(Unit) { controller.navigate(SCREEN_ROUTE) }
}
