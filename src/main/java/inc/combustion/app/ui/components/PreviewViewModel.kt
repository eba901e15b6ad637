/*
 * Gives PreviewScreen's buttons the Hilt-injected NavigationController; the class holds no state
 * of its own.
 */
package inc.combustion.app.ui.components

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.main.NavigationController
import javax.inject.Inject

@HiltViewModel
class PreviewViewModel @Inject constructor(
    val navigation: NavigationController
): ViewModel() {

}
