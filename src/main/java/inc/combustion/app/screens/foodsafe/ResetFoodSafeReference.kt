/*
 * Exposes a view model's reset as a no-argument function bound to that instance; the Kotlin
 * function type it implements is the same interface as Function0<Any?>.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.internal.FunctionReferenceImpl

private class ResetFoodSafeReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::resetFoodSafe.name,
        "${FoodSafeViewModelInterface::resetFoodSafe.name}()V",
        0
    ), (() -> Any?) {
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).resetFoodSafe()
    }
}
