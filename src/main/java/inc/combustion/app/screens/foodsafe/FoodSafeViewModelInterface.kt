/*
 * Declares what the USDA Safe configuration screen needs from a view model: one read-only
 * FoodSafeState flow to render, and one callback per user event, so either FoodSafeViewModel or a
 * preview implementation can back the screen.
 */
package inc.combustion.app.screens.foodsafe

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.framework.service.FoodSafeData
import kotlinx.coroutines.flow.StateFlow

/**
 * State and user events of the USDA Safe configuration screen.
 */
interface FoodSafeViewModelInterface {
    fun onUpdateFirmwareClick()
    /**
     * Read-only, so the screen only observes state and reports every change through the callbacks.
     */
    val stateFlow: StateFlow<FoodSafeState>
    fun onSelectModeClick(mode: FoodSafeData.Mode)
    fun onEnableFoodSafeClick(enable: Boolean)
    fun onOpenProductMenuClick()
    fun onOpenServingMenuClick()
    fun onOpenFormMenuClick()
    fun onDismissMenuClick()
    fun onSelectProductClick(product: FoodSafeProduct)
    fun onSelectServingClick(serving: FoodSafeData.Serving)
    fun onSelectFormClick(form: FoodSafeCategoryForm)
    fun onSelectCategoryClick(category: FoodSafeCategory)
    fun clearFoodSafe()
    fun resetFoodSafe()
    fun onApplyButtonClick()
    fun onDisclaimerViewClick()
    fun onDisclaimerAcceptClick()
    fun onDisclaimerDeclineClick()
    fun onBackButtonClick()
    fun onDialogDismissClick()
}
