package inc.combustion.app.repositories

import java.util.concurrent.ConcurrentHashMap

/**
 * Simple storage implementation that stores data only in memory.
 */
abstract class MemoryStorage<K, V> {

    private val map = ConcurrentHashMap<K, V>()

    fun get(key: K, fallbackValue: V): V {
        return map[key] ?: fallbackValue
    }

    /**
     * ConcurrentHashMap rejects null values, so setting null removes the key instead.
     */
    fun set(key: K, value: V) {
        if (value != null) {
            map[key] = value
        } else {
            map.remove(key)
        }
    }
}
