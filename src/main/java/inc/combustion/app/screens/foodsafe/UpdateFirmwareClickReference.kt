/*
 * Binds a view model's update-firmware handler into an argument-free callback for UI code.
 */
package inc.combustion.app.screens.foodsafe

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateFirmwareClickReference(vm: FoodSafeViewModelInterface) :
    FunctionReferenceImpl(
    0,
    vm,
    FoodSafeViewModelInterface::class.java,
    FoodSafeViewModelInterface::onUpdateFirmwareClick.name,
    "${FoodSafeViewModelInterface::onUpdateFirmwareClick.name}()V",
    0
), Function0<Any?> {
    /**
     * Calls the handler on the bound vm and returns Unit to the caller.
     */
    override fun invoke() {
        return (receiver as FoodSafeViewModelInterface).onUpdateFirmwareClick()
    }
}
