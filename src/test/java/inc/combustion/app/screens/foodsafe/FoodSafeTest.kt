package inc.combustion.app.screens.foodsafe

import androidx.compose.ui.test.junit4.createComposeRule
import inc.combustion.app.screens.ScreenGraph
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.screens.TestNavHost
import inc.combustion.app.screens.simulateDevices
import inc.combustion.app.screens.simulatedProbe
import inc.combustion.app.ui.composeActivityRule
import inc.combustion.app.screens.waitUntil
import inc.combustion.framework.service.FoodSafeData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = CombustionApp::class)
class FoodSafeTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val graph = ScreenGraph()
    private val serial = "10007777"

    @After
    fun stop() {
        graph.devices.destroy()
        graph.network.destroy()
    }

    private fun probe() = graph.devices.probeDataStateFlow(serial)!!.value.probeState

    @Test
    fun theConfigurationIsAppliedBehindTheDisclaimerAndReset() {
        simulateDevices(simulatedProbe(serial, listOf(80, 81, 82, 83, 84, 85, 86, 87)))
        graph.devices.start()
        graph.network.start()
        waitUntil { graph.devices.probeDataStateFlow(serial)?.value?.probeState?.coreTemperatureCelsius != null }
        compose.setContent { TestNavHost(graph.navigation) {} }
        val foodSafe = FoodSafeViewModel(serial, graph.navigation, graph.devices, graph.userSync)
        val poultry = FoodSafeProduct.Simplified(FoodSafeData.Simplified.Product.AnyPoultry, TemperatureUnits.CELSIUS)

        foodSafe.onSelectProductClick(poultry)
        foodSafe.onApplyButtonClick()
        assertTrue(foodSafe.stateFlow.value.showDisclaimerDialog)
        assertNull(probe().foodSafeData)

        foodSafe.onDisclaimerAcceptClick()
        waitUntil { (probe().foodSafeStatus?.secondsAboveThreshold ?: 0u) >= 5u }
        assertEquals(FoodSafeData.Simplified(FoodSafeData.Simplified.Product.AnyPoultry, FoodSafeData.Serving.Immediately), probe().foodSafeData)

        val before = probe().foodSafeStatus!!.secondsAboveThreshold
        foodSafe.resetFoodSafe()
        waitUntil { !foodSafe.stateFlow.value.isConfigurationInProgress }
        assertNull(foodSafe.stateFlow.value.warningDialogMessage)
        // Time above the threshold only grows while the probe stays hot, so a drop is the reset.
        waitUntil { (probe().foodSafeStatus?.secondsAboveThreshold ?: 0u) < before }
    }
}
