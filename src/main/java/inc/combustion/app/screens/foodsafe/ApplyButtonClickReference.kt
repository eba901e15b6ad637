/*
 * Wraps a view model so its apply-button handler can be passed on as a no-argument callback bound
 * to that one instance.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class ApplyButtonClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onApplyButtonClick.name,
        "${FoodSafeViewModelInterface::onApplyButtonClick.name}()V",
        0
    ), Function0<Any?> {
    /**
     * The receiver is the vm given to the constructor, so the cast holds.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onApplyButtonClick()
    }
}
