/*
 * Holds one probe reading with its timestamp and the producer that supplied it, and derives a
 * DataSource label from them. The label is computed once as a constructor default, so copies that
 * change probeState or timestamp must recompute it, as updateArbitrationData does after refreshing
 * the two stale flags. Bluetooth readings keep the stale flags already in the probe state, while
 * Cloud readings derive them from the timestamp.
 */
package inc.combustion.app.data

import inc.combustion.app.cloud.isStalePrediction
import inc.combustion.app.cloud.isStaleStatusNotification
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbePredictionMode

data class ProbeData(
    val serialNumber: String,
    val producer: DataProducer = DataProducer.Bluetooth,
    val probeState: Probe = Probe.create(serialNumber),
    val timestamp: Timestamp,
    val dataSource: DataSource = getDataSource(timestamp, probeState, producer),
    val collectedTimestamp: Timestamp? = null,
    val serverTimestamp: Timestamp? = null,
    val probeStatusUpdateErrorCount: Long? = null
) {
    fun isCooking(): Boolean = (probeState.predictionMode?.takeIf { it != ProbePredictionMode.NONE } != null)

    /**
     * The stale flags are read from the current state before the copy, and dataSource is rebuilt
     * from the new state so that it reflects them.
     */
    fun updateArbitrationData(server: Timestamp?, probeStatusUpdateErrorCount: Long?): ProbeData {
        val probeState = probeState.copy(
            statusNotificationsStale = isStaleStatusNotification(),
            predictionStale = isStalePrediction()
        )
        return copy(
            probeState = probeState,
            dataSource = getDataSource(timestamp, probeState, producer),
            serverTimestamp = server,
            probeStatusUpdateErrorCount = probeStatusUpdateErrorCount
        )
    }

    //
    // Private
    //
    private fun isStaleStatusNotification(): Boolean {
        return when (producer) {
            DataProducer.Bluetooth -> probeState.statusNotificationsStale
            DataProducer.Cloud -> this.timestamp.isStaleStatusNotification()
        }
    }

    private fun isStalePrediction(): Boolean {
        return when (producer) {
            DataProducer.Bluetooth -> probeState.predictionStale
            DataProducer.Cloud -> this.timestamp.isStalePrediction()
        }
    }

    companion object {
        private const val OFFLINE_TIMEOUT_MS = 5 * 60 * 1_000
        /**
         * 300000 / 60000, which gives 5.
         */
        const val OFFLINE_TIMEOUT_MINUTES = OFFLINE_TIMEOUT_MS / 60_000

        /**
         * The checks run in order, so age beats staleness: a reading more than 300000 ms older
         * than Timestamp.now is Offline even if its status is fresh, and only recent, non-stale
         * readings are labelled by their producer.
         */
        private fun getDataSource(
            timestamp: Timestamp,
            state: Probe,
            producer: DataProducer
        ): DataSource {
            return if ((Timestamp.now - OFFLINE_TIMEOUT_MS) > timestamp.timestamp) {
                DataSource.Offline
            } else if (state.statusNotificationsStale) {
                DataSource.Stale
            } else if (producer == DataProducer.Bluetooth) {
                DataSource.Bluetooth
            } else {
                DataSource.Cloud
            }
        }
    }

    enum class DataProducer {
        Bluetooth,
        Cloud
    }
}
