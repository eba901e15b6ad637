package inc.combustion.app.screens.foodsafe

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.getCompletionCriteria
import inc.combustion.framework.service.FoodSafeData

/**
 * An integrated (SafeCook) poultry configuration served immediately, as a probe would report it.
 */
internal val SimulatedIntegrated: FoodSafeData = FoodSafeData.Integrated(
    FoodSafeData.Integrated.Product.Poultry,
    FoodSafeData.Serving.Immediately,
    FoodSafeData.Integrated.Product.Poultry.getCompletionCriteria()
)

/**
 * Preview view model showing the default configuration.
 */
internal class DefaultViewModel : FoodSafeViewModelInterface by PreviewFoodSafeViewModel(
    FoodSafeState.Intermediate.Default.state
)

/**
 * Preview view model showing SafeCook enabled.
 */
internal class EnabledViewModel : FoodSafeViewModelInterface by PreviewFoodSafeViewModel(
    FoodSafeState.Intermediate(SimulatedIntegrated, null, TemperatureUnits.CELSIUS).state
)

/**
 * Builds integrated screen content for one category and form, as the configuration card shows it.
 */
internal class FoodSafeStateProvider {
    fun getRealFoodSafeData(
        category: FoodSafeCategory = FoodSafeCategory.Meats,
        categoryForm: FoodSafeCategoryForm = category.forms.first()
    ): FoodSafeState.Content = FoodSafeState(
        mode = FoodSafeData.Mode.Integrated,
        integratedProduct = categoryForm.product,
        isFoodSafeSupported = true
    ).content
}
