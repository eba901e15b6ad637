/*
 * Lets any caller queue a dialog configuration for whatever collects dialogFlow to display,
 * without suspending; with replay left at zero, dialogs scheduled while nothing is collecting are
 * not delivered later.
 */
package inc.combustion.app.managers

import android.util.Log
import inc.combustion.app.LOG_TAG
import inc.combustion.app.ui.components.DialogConfiguration
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Up to 256 undelivered dialogs are buffered for a slow collector; the 257th pushes out the
 * oldest.
 */
private const val CAPACITY = 256

/**
 * GlobalDialog manager
 */
@Singleton
class GlobalDialogManager @Inject constructor()
{
    private val _dialogFlow = MutableSharedFlow<DialogConfiguration>(
        extraBufferCapacity = CAPACITY,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val dialogFlow: SharedFlow<DialogConfiguration> = _dialogFlow.asSharedFlow()

    /**
     * Schedules a dialog for subsequent delivery and display to the user
     * @param dialogConfig Dialog configuration to schedule
     */
    fun scheduleDialog(dialogConfig: DialogConfiguration) {
        Log.v(LOG_TAG, "schedule global dialog $dialogConfig")
        // With DROP_OLDEST, tryEmit never suspends or fails, so its result can be ignored.
        _dialogFlow.tryEmit(dialogConfig)
    }
}
