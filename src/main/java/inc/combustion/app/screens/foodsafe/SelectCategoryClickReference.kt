/*
 * Adapts a view model's category-selection handler into a one-argument callback that takes a
 * FoodSafeCategory.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature names the parameter type by its full JVM class path, so it must change if
 * FoodSafeCategory moves to another package.
 */
private class SelectCategoryClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        1,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onSelectCategoryClick.name,
        "${FoodSafeViewModelInterface::onSelectCategoryClick.name}(Linc/combustion/app/screens/foodsafe/FoodSafeCategory;)V",
        0
    ), Function1<FoodSafeCategory, Any?> {
    override fun invoke(p1: FoodSafeCategory) {
        return (receiver as FoodSafeViewModelInterface).onSelectCategoryClick(p1)
    }
}
