/*
 * Pairs a display title with a payload of any type T.
 */
package inc.combustion.app.ui.components

data class RadioGridItem<T>(val title: String, val payload: T)
