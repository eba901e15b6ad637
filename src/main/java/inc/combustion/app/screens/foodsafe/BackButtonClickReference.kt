/*
 * Binds a view model's back-button handler into a no-argument function object that UI code can
 * call without holding the view model itself.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class BackButtonClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onBackButtonClick.name,
        "${FoodSafeViewModelInterface::onBackButtonClick.name}()V",
        0
    ), Function0<Any?> {
    /**
     * Calls through the receiver that FunctionReferenceImpl stores, which is the vm passed in.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onBackButtonClick()
    }
}
