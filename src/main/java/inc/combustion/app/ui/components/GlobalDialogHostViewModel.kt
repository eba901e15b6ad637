package inc.combustion.app.ui.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.managers.GlobalDialogManager
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class GlobalDialogHostViewModel @Inject constructor(private val globalDialogManager: GlobalDialogManager) :
    ViewModel() {

    // This sets up a view model to manage central dialog rendering requests.
    //
    private val _state: MutableStateFlow<DialogConfiguration?> = MutableStateFlow(null)

    /**
     * Read-only view for the UI; null means no dialog is on screen.
     */
    val state: StateFlow<DialogConfiguration?> = _state.asStateFlow()

    init {

        // get the first item which sets up the render
        getNextDialog()
    }

    // Hides the current dialog and waits for the next one
    fun onDismissDialog() {

        // remove the dialog from UI view
        _state.value = null

        getNextDialog()
    }

    private fun getNextDialog() {
        // first() suspends until the manager emits and takes a single configuration. The next one
        // is requested only after a dismissal, so dialogs appear one at a time.
        viewModelScope.launch {
            globalDialogManager.dialogFlow.first().also {

                // Dismiss request is a dialog cancel button that generally dismisses the dialog.
                // it's Tap action closes the dialog than performs standard action
                val dismissRequest = it.onDismissRequest
                val newDismissRequest = if (dismissRequest != null) {
                    // The dialog is cleared and the next fetch starts before the caller's action
                    // runs.
                    val wrappedClick: () -> Unit = {
                        onDismissDialog()

                        dismissRequest.onClick()
                    }
                    dismissRequest.copy(onClick = wrappedClick)
                } else {

                    // The default "Cancel" action if no dismiss request is provided
                    DialogConfiguration.DialogRequest("Cancel", ::onDismissDialog)
                }


                // confirm dismiss request is a dialog button that generally performs a specific
                // call to action.  it closes the dialog before performing the standard action
                val confirmRequest = it.onConfirmRequest
                // With no confirm request there is no confirm button, and no default is added.
                val newConfirmRequest = if (confirmRequest != null) {
                    val wrappedClick: () -> Unit = {
                        onDismissDialog()

                        confirmRequest.onClick()
                    }
                    confirmRequest.copy(onClick = wrappedClick)
                } else null

                // The caller's configuration is kept except for the buttons, which are replaced so
                // that each one also dismisses the dialog.
                _state.value = it.copy(
                    onDismissRequest = newDismissRequest,
                    onConfirmRequest = newConfirmRequest
                )
            }
        }
    }
}
