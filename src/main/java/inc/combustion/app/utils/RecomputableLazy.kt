/*
 * Property delegate that computes its value on first read and caches it. After reset, the next
 * read runs the initializer again, and assigning to the property replaces the cached value.
 */
package inc.combustion.app.utils

import kotlin.reflect.KProperty

class RecomputableLazy<T>(private val initializer: () -> T) {
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // Null marks the uncomputed state, so an initializer that returns null runs again on every
        // read.
        if (value == null)
            value = initializer()
        return value as T
    }

    fun reset() {
        value = null
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        value = newValue
    }
}

fun <T> recomputableLazy(initializer: () -> T): RecomputableLazy<T> {
    return RecomputableLazy(initializer)
}
