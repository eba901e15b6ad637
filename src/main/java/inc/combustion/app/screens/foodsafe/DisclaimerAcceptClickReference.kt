/*
 * Turns a view model's disclaimer-accept handler into a bound callback that takes no arguments.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class DisclaimerAcceptClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onDisclaimerAcceptClick.name,
        "${FoodSafeViewModelInterface::onDisclaimerAcceptClick.name}()V",
        0
    ), Function0<Any?> {
    /**
     * The handler's result is not passed on; invoke returns Unit, which satisfies the Any? result
     * of Function0.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onDisclaimerAcceptClick()
    }
}
