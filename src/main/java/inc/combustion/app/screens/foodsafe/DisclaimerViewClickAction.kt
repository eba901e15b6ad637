/*
 * Handles a tap on the disclaimer view: it tells the view model first, then starts a coroutine
 * that scrolls the requester's target into view.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

private class DisclaimerViewClickAction(
    private val viewModel: FoodSafeViewModelInterface,
    private val coroutineScope: CoroutineScope,
    private val bringIntoViewRequester: BringIntoViewRequester
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDisclaimerViewClick ()
        // bringIntoView suspends, so it runs in the given scope, and invoke returns without
        // waiting for the scroll to finish.
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}
