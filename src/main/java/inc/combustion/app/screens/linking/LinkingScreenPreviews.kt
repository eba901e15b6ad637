/*
 * Composable preview lambdas that render LinkingView at each step, using a stub view model whose
 * button handlers do nothing.
 */
package inc.combustion.app.screens.linking

import androidx.compose.runtime.Composable

val whatIsLinkingPreview = @Composable {
    LinkingView(viewModel = PreviewLinkingViewModel(LinkingState(
        step = LinkingState.Step.WhatIsLinking
    )))
}

val howDoILinkPreview = @Composable {
    LinkingView(viewModel =  PreviewLinkingViewModel(LinkingState(
        step = LinkingState.Step.HowDoILink
    )))
}
