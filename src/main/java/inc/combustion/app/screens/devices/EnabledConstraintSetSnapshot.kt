/*
 * Records the scope's constraint set after composition, either as the initial value of both start
 * and end or as a later update on the channel.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class EnabledConstraintSetSnapshot(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) :
    Function0<Unit> {

    override fun invoke() {
        val snapshot = RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are seeded with one snapshot; for example, after a first
        // call, start and end hold the same set.
        if (start.value == null || end.value == null) {
            start.value = snapshot
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored, so a snapshot that the channel
            // cannot accept immediately is not delivered.
            channel.trySend(snapshot)
        }
    }
}
