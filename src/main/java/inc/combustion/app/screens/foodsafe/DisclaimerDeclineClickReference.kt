/*
 * Turns a view model's disclaimer-decline handler into a bound, argument-free callback.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The signature string is built from the method name plus "()V", so renaming the method keeps name
 * and signature in step.
 */
private class DisclaimerDeclineClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onDisclaimerDeclineClick.name,
        "${FoodSafeViewModelInterface::onDisclaimerDeclineClick.name}()V",
        0
    ), Function0<Any?> {
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onDisclaimerDeclineClick()
    }
}
