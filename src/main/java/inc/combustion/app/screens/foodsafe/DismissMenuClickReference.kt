/*
 * Packs a view model's dismiss-menu handler into a no-argument callback bound to that instance.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class DismissMenuClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
        0,
        vm,
        FoodSafeViewModelInterface::class.java,
        FoodSafeViewModelInterface::onDismissMenuClick.name,
        "${FoodSafeViewModelInterface::onDismissMenuClick.name}()V",
        0
    ), Function0<Any?> {
    /**
     * The cast cannot fail, because the receiver is always the vm passed to the constructor.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onDismissMenuClick()
    }
}
