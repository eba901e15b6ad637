/*
 * A top bar title: either literal text or an image resource id.
 */
package inc.combustion.app.ui.components

sealed class CombustionTopBarTitle {
    data class Text(val text: String) : CombustionTopBarTitle()
    data class Image(val resourceId: Int) : CombustionTopBarTitle()
}
