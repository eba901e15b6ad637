/*
 * A String callback that ignores its argument and does nothing.
 */
package inc.combustion.app.ui.components

internal object ComposableSingletonsCombustionOutlinedTextFieldKt111 : Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
