/*
 * Wraps a view model's open-form-menu handler as a bound callback that takes no arguments.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenFormMenuClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onOpenFormMenuClick.name,
        "${FoodSafeViewModelInterface::onOpenFormMenuClick.name}()V",
        0
    ), Function0<Any?> {
    /**
     * Forwards the call to the bound vm and returns nothing to the caller.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onOpenFormMenuClick()
    }
}
