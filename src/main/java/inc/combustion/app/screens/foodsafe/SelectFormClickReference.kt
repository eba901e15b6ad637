/*
 * Adapts a view model's form-selection handler into a callback that takes one FoodSafeCategoryForm
 * and forwards it.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

private class SelectFormClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        1,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onSelectFormClick.name,
        "${FoodSafeViewModelInterface::onSelectFormClick.name}(Linc/combustion/app/screens/foodsafe/FoodSafeCategoryForm;)V",
        0
    ), Function1<FoodSafeCategoryForm, Any?> {
    /**
     * The chosen form passes unchanged to onSelectFormClick on the bound vm.
     */
    override fun invoke(p1: FoodSafeCategoryForm) {
        return (receiver as FoodSafeViewModelInterface).onSelectFormClick(p1)
    }
}
