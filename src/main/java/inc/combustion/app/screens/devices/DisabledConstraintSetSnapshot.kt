/*
 * Snapshots the scope's constraint set as a side effect, then either stores it or sends it on,
 * depending on whether start and end are already set.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class DisabledConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>): Function0<Unit> {


    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // For example, on the first call start and end are null, so both end up holding the same
        // snapshot; once both are set, later snapshots go to the channel.
        if (start.value == null || end.value == null) {
            start.value = snapshot
            end.value = start.value
        } else {
            // The result of trySend is ignored, so a snapshot that the channel cannot take at once
            // is not delivered.
            channel.trySend(snapshot)
        }
    }
}
