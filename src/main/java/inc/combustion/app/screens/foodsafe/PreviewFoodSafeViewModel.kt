/*
 * Backs screen previews with a view model whose state is fixed at construction: stateFlow emits
 * the given FoodSafeState and every event callback has an empty body, so the screen renders
 * without devices, navigation or storage.
 */
package inc.combustion.app.screens.foodsafe

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.framework.service.FoodSafeData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Preview view model that exposes a fixed state and ignores all events.
 */
internal class PreviewFoodSafeViewModel(state: FoodSafeState) : FoodSafeViewModelInterface {
    override fun onUpdateFirmwareClick() {}

    private val _state = MutableStateFlow(state)

    init {
        _state.value = state
    }

    /**
     * Exposes the mutable flow typed as StateFlow so callers can only read it; since no callback
     * writes to it, it keeps the constructor state for the object's whole life.
     */
    override val stateFlow: StateFlow<FoodSafeState>
        get() = _state
    override fun onSelectModeClick(mode: FoodSafeData.Mode) {}
    override fun onEnableFoodSafeClick(enable: Boolean) {}
    override fun onOpenProductMenuClick() {}
    override fun onOpenServingMenuClick() {}
    override fun onOpenFormMenuClick() {}
    override fun onDismissMenuClick() {}
    override fun onSelectProductClick(product: FoodSafeProduct) {}
    override fun onSelectServingClick(serving: FoodSafeData.Serving) {}
    override fun onSelectFormClick(form: FoodSafeCategoryForm) {}
    override fun onSelectCategoryClick(category: FoodSafeCategory) {}
    override fun clearFoodSafe() {}
    override fun resetFoodSafe() {}
    override fun onApplyButtonClick() {}
    override fun onDisclaimerViewClick() {}
    override fun onDisclaimerAcceptClick() {}
    override fun onDisclaimerDeclineClick() {}
    override fun onBackButtonClick() {}
    override fun onDialogDismissClick() {}
}
