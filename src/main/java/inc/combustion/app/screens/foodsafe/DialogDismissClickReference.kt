/*
 * Exposes a view model's dialog-dismiss handler as an argument-free callback, bound to the
 * instance given at construction.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arguments give arity 0, the bound receiver, the owning interface, the method name and a JVM
 * signature with no parameters and a void result.
 */
private class DialogDismissClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onDialogDismissClick.name,
        "${FoodSafeViewModelInterface::onDialogDismissClick.name}()V",
        0
    ), Function0<Any?> {
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onDialogDismissClick()
    }
}
