package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.R
import kotlinx.coroutines.delay

// Cycles through four animation frames, advancing one every 750 ms.
@Composable
fun SearchingAnimation(modifier: Modifier = Modifier) {
    // Restarts at frame 0 whenever the composable re-enters composition.
    var frame by remember { mutableIntStateOf(0) }

    // Keyed on Unit, so the loop starts once when this enters composition and is cancelled when it
    // leaves, which ends the infinite loop.
    LaunchedEffect(Unit) {
        while (true) {
            delay(750)
            // Wrapping at 4 keeps frame in 0..3, one value per drawable; 3 falls to the else
            // branch.
            frame = (frame + 1) % 4
        }
    }

    Image(
        painter = painterResource(
            when (frame) {
                0 -> R.drawable.searching_animation_frame_1
                1 -> R.drawable.searching_animation_frame_2
                2 -> R.drawable.searching_animation_frame_3
                else -> R.drawable.searching_animation_frame_4
            }
        ),
        contentDescription = "Linking phone",
        modifier = modifier.fillMaxWidth()
    )
}

@Composable
fun DevicesListScreen() {
    val vm: DevicesListViewModel = hiltViewModel()
    DevicesListView(vm)
}
