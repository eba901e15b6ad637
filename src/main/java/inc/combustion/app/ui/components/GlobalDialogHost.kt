package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun GlobalDialogHost() {

    // This will show any pending dialogs as long as the current composable hierarchy contains a
    // renderer.
    //
    val vm: GlobalDialogHostViewModel = hiltViewModel()

    // If the configuration is null then nothing is shown.
    val config = vm.state.collectAsStateWithLifecycle().value
    // The dialog is composed only while the view model holds a configuration; dismissing sets it
    // back to null.
    config?.let {
        CombustionDialog(config)
    }
}
