package inc.combustion.app.managers

import inc.combustion.framework.service.Probe

private const val LOG_TAG: String = "ProbeSyncManager.Cloud"

/**
* Returns `true` if the maxSequence has increased within the same session.
* Also returns `true` when there is no previous sequence or previous session to compare against.
*/
fun Probe.isSequenceNumberChanged(prev: Probe?): Boolean =
    prev?.maxSequence?.let { prevMax ->
        this.maxSequence?.let { currentMax ->
            prev.sessionInfo?.sessionID?.let { prevSessionID ->
                this.sessionInfo?.sessionID?.let { currentSessionID ->
                    (currentMax > prevMax  && currentSessionID == prevSessionID )
                } ?: false
            } ?: true
        } ?: false
    } ?: true
