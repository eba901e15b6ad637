/*
 * Models a probe log upload as one of four states, where the in-progress and complete states carry
 * the session's sequence range and sample period, and derives a progress percentage from whichever
 * state is current.
 */
package inc.combustion.app.data

import inc.combustion.framework.service.ProbeUploadState
import kotlin.math.ceil

sealed class UploadState {

    data object Unavailable : UploadState()

    data object UploadNeeded : UploadState()

    data class UploadInProgress(
        val bleStatistics: BleStatistics?,
        val cloudStatistics: CloudStatistics?,
        val recordsTransferred: Int,
        val totalExpectedRecords: Int,
        val sessionMinSequence: UInt,
        val sessionMaxSequence: UInt,
        val samplePeriod: UInt
    ) : UploadState()

    data class UploadComplete(
        val sessionMinSequence: UInt,
        val sessionMaxSequence: UInt,
        val totalRecords: UInt,
        val samplePeriod: UInt
    ) : UploadState()

    val logUploadPercent: UInt
        get() = when (this) {
            is Unavailable, is UploadNeeded -> 0u
            is UploadInProgress -> ceil(recordsTransferred.toFloat() / totalExpectedRecords.toFloat() * 100f).toUInt()
            is UploadComplete -> 100u
        }

    companion object {

        data class BleStatistics(
            val recordsExpected: UInt,
            val recordsRequested: UInt,
            val recordsTransferred: UInt
        ) {
            companion object {
                /**
                 * Copies the three record counts from the framework's in-progress upload state
                 * into the app's own type.
                 */
                fun ProbeUploadState.ProbeUploadInProgress.toBleStatistics(): BleStatistics {
                    return BleStatistics(
                        this.recordsExpected,
                        this.recordsRequested,
                        this.recordsTransferred
                    )
                }
            }
        }

        /**
         * Both counts default to zero, so an instance can be built with no arguments.
         */
        data class CloudStatistics(
            val recordsDownloaded: UInt = 0u,
            val recordsAvailable: UInt = 0u
        )
    }
}
