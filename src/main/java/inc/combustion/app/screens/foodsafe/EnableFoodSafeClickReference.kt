/*
 * Adapts a view model's enable handler into a one-argument callback that forwards a Boolean.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the signature "(Z)V" describe one boolean parameter and a void result; for example,
 * invoke(true) calls onEnableFoodSafeClick(true).
 */
private class EnableFoodSafeClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        1,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onEnableFoodSafeClick.name,
        "${FoodSafeViewModelInterface::onEnableFoodSafeClick.name}(Z)V",
        0
    ), Function1<Boolean, Any?> {
    override fun invoke(p1: Boolean) {
        return (receiver as FoodSafeViewModelInterface).onEnableFoodSafeClick(p1)
    }
}
