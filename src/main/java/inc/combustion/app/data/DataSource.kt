/*
 * Where data comes from; only Bluetooth and Cloud count as connected.
 */
package inc.combustion.app.data

enum class DataSource {
    Offline,
    Stale,
    Bluetooth,
    Cloud;

    val isConnected: Boolean
        get() = this == Bluetooth || this == Cloud
}
