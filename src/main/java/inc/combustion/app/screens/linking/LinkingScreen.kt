/*
 * Shows a two-step explanation of thermometer linking whose content is chosen from a view model's
 * state flow. LinkingScreen gets a LinkingViewModel through the activity's Hilt entry point and
 * passes it to LinkingView. LinkingView reads the step and isLinkingActivated flag to pick the
 * title, subtitle, image, body text and button label, and forwards back and button clicks to the
 * view model. Body text comes from numberedList, which places inline placeholders keyed by
 * NUMBER_ID plus a 1-based index. numberedListInlineContent supplies a map under the same keys, so
 * both must agree on the key format and the count. The cards reuse these builders for embedding
 * elsewhere, and the previews drive LinkingView with stub view models.
 */
package inc.combustion.app.screens.linking

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.R
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography
import inc.combustion.framework.service.ProbeColor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun LinkingScreen() {
    // linkingHiltViewModel casts the local context to an Activity, so this screen must be hosted
    // directly in one.
    val vm : LinkingViewModel = linkingHiltViewModel()
    LinkingView(vm)
}

@Composable
fun LinkingView(viewModel : LinkingViewModelInterface) {

    // collectAsState recomposes on each new state, and every value below is derived from
    // state.value, so a step change swaps the whole layout.
    val state = viewModel.stateFlow.collectAsState()

    val scrollState = rememberScrollState()

    //////////////////////////////////////////
    // determine props to display

    val titleProps = when(state.value.step) {
        // Each when here lists only these two steps and has no else branch, so adding a step needs
        // a branch in every one of them.
        LinkingState.Step.WhatIsLinking -> "Why Link?"
        LinkingState.Step.HowDoILink -> "So how do I Link?"
    }

    val subtitleProps = when(state.value.step) {
            LinkingState.Step.WhatIsLinking -> "Get MeatNet Cloud & view your cook from anywhere!\n"
            // A null subtitle is skipped by the let call below, so the second step shows no
            // subtitle label.
            LinkingState.Step.HowDoILink -> null
        }

    // The Text needs both halves of this pair: every inline id placed in the string must have an
    // entry in the map, or its alternate text is drawn instead.
    val textProps : Pair<AnnotatedString, Map<String, InlineTextContent>> =
        when(state.value.step) {
            LinkingState.Step.WhatIsLinking -> whatIsLinkingText()
            LinkingState.Step.HowDoILink -> howDoILinkText()
        }

    val buttonLabelProps = when(state.value.step) {
        LinkingState.Step.WhatIsLinking -> "Continue"
        LinkingState.Step.HowDoILink -> {
            // The label follows the flag, but the click always goes to onContinueButtonClick, so
            // the view model decides what the tap does.
            if (state.value.isLinkingActivated) {
                "Done"
            } else {
                "Activate Linking"
            }
        }
    }

    val imageResProps = when(state.value.step) {
        LinkingState.Step.WhatIsLinking -> R.drawable.linking_what_is
        LinkingState.Step.HowDoILink -> R.drawable.linking_how
    }

    ///////////////////////////////

    Scaffold(
        topBar = {
            CombustionTopBar(
                null,
                onBackButtonClick = {
                    viewModel.onBackButtonClick()
                },
                null,
                containerColor = MaterialTheme.combustionColors.backgroundPrimary
            )
        },
        containerColor = MaterialTheme.combustionColors.backgroundPrimary,
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding())
                .padding(horizontal = 24.dp)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Spacer(Modifier.height(16.dp))

            CombustionLabel(titleProps, Typography.titleLarge, Modifier)

            Spacer(Modifier.height(16.dp))

            // The title doubles as the image's content description.
            Image(
                painter = painterResource(imageResProps),
                contentDescription = titleProps
            )

            Spacer(Modifier.height(24.dp))

            subtitleProps?.let { CombustionLabel(subtitleProps, Typography.labelMedium, Modifier) }

            Text(
                text = textProps.first,
                color = MaterialTheme.combustionColors.textPrimary,
                style = Typography.bodySmall,
                inlineContent = textProps.second)

            Spacer(modifier = Modifier.weight(1f))

            PrimaryTextButton(
                text = buttonLabelProps,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 14.dp),
                shape = RoundedCornerShape(12.dp),
                onClick = {
                    viewModel.onContinueButtonClick()
                }
            )

            Spacer(Modifier.height(60.dp))
        }
    }
}

/**
 * Builds Map to Compose Ui Text for numbered list
 */
private fun numberedListInlineContent(numbers : UIntRange) : Map<String, InlineTextContent> {

    // One entry per number in the range; for 1U..3U the keys are NUMBER_ID followed by 1, 2 and 3.
    // Each key draws "1.", "2." or "3." in a 16 by 22 sp box.
    return buildMap {

        for (i in numbers) {

            // This key format must match the id numberedList passes to appendInlineContent, or the
            // number will not render.
            val contentPairText = "${NUMBER_ID}${i}"

            val contentPair = contentPairText to InlineTextContent(
                placeholder = Placeholder(
                    width = 16.sp,
                    height = 22.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline
                )) {
                    Text("${i}.", style = Typography.labelMedium)
            }

            // A range holds no duplicate numbers, so no key is overwritten.
            put(contentPair.first, contentPair.second)
        }
    }
}

/**
 * Builds Ui "list" text for numbered list
 */
@Composable
private fun numberedList(items : List<String>) : AnnotatedString {

    // The first line is indented 4 sp, and wrapped lines are indented 24 sp, so continuation lines
    // sit past the number.
    val paragraphStyle =
        ParagraphStyle(
            textIndent = TextIndent(
                firstLine = 4.sp,
                restLine = 24.sp) // width of "1. " text
        )

    val listBuilder = AnnotatedString.Builder()

    // One paragraph style wraps all items. The callers end every item with a newline, so each item
    // starts on its own line.
    listBuilder.withStyle(paragraphStyle) {

        items.forEachIndexed { index, s ->
            appendInlineContent("${NUMBER_ID}${index + 1}", "${index + 1}.  ")
            append(s)
        }
    }

    return listBuilder.toAnnotatedString()
}

@Composable
private fun whatIsLinkingText() : Pair<AnnotatedString, Map<String, InlineTextContent>> {

    val list = listOf(
        "Linking is required to use the MeatNet Cloud Sync (internet/WiFi) feature.\n",
        "Only your devices can view your cook data over MeatNet Cloud.\n",
        "Linking stops you from seeing other people’s cook data (handy if you have neighbors).\n")

    val stringBuilder = AnnotatedString.Builder()
    // The trailing newline puts the list below the intro sentence.
    stringBuilder.append("Start by linking your thermometer to this mobile device.\n")
    // Appending the nested AnnotatedString keeps its paragraph style and inline-content
    // annotations.
    stringBuilder.append(numberedList(list))

    stringBuilder.append("It’s similar to how you link other Combustion tools. Easy!")

    val text = stringBuilder.toAnnotatedString()
    // Three items give the range 1U..3U. An empty list would give 1U..0U, which is empty, so the
    // map would be empty too.
    val content = numberedListInlineContent(1U .. list.size.toUInt())

    return Pair(text, content)
}

@Composable
private fun howDoILinkText() : Pair<AnnotatedString, Map<String, InlineTextContent>> {

    val list = listOf(
        "Make sure your Combustion Predictive Thermometer(s) are charged and removed from their chargers.\n",
        "Place Predictive Thermometers within a thermometer’s length of this device.\n",
        "Careful! Activating Linking will hide all thermometers that have not been linked. Don’t do it in the middle of a cook!\n")

    val stringBuilder = AnnotatedString.Builder()
    // This step has no intro or closing sentence; the body is the list alone.
    stringBuilder.append(numberedList(list))

    val text = stringBuilder.toAnnotatedString()
    val content = numberedListInlineContent(1U .. list.size.toUInt())

    return Pair(text, content)
}

/////////////////////////////////////
// cards

/**
 * The "Why Link?" explanation as a card, for placing among other content.
 */
@Composable
fun WhatIsLinkingCard(modifier: Modifier = Modifier) {
    // The same text and map as the screen's first step, so the numbered placeholders still
    // resolve.
    val textProps = whatIsLinkingText()
    Card(modifier = modifier) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            CombustionLabel("Why Link?", Typography.titleMedium, Modifier)
            Text(
                text = textProps.first,
                color = MaterialTheme.combustionColors.textPrimary,
                style = Typography.bodySmall,
                inlineContent = textProps.second
            )
        }
    }
}

/**
 * Card for one thermometer in linking range. The button only calls back; the caller decides what
 * linking the device involves.
 */
@Composable
fun LinkCard(
    deviceSerialNumber: String,
    deviceName: String,
    deviceType: ProbeColor,
    onReviewRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Shows the device name above a line with the serial number and the probe color's enum name,
    // joined by a middle dot.
    Card(modifier = modifier) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            CombustionLabel(deviceName, Typography.titleMedium, Modifier)
            CombustionLabel(
                "$deviceSerialNumber \u00b7 ${deviceType.name}",
                Typography.bodySmall,
                Modifier
            )
            PrimaryTextButton(
                text = "Link",
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 14.dp),
                shape = RoundedCornerShape(12.dp),
                onClick = onReviewRequest
            )
        }
    }
}

/////////////////////////////////////
// previews

@Composable
@Preview(name = "WhatIsLinkingScreen")
private fun WhatIsLinkingPreview() {
    CombustionIncTheme {
        LinkingView(
            viewModel = object : LinkingViewModelInterface {

                // A fixed flow with only the step set, so isLinkingActivated keeps its default and
                // the button label follows from that.
                override val stateFlow: StateFlow<LinkingState> = MutableStateFlow(
                    LinkingState( step = LinkingState.Step.WhatIsLinking)
                )

                // Empty handlers, so taps do nothing in the preview.
                override fun onBackButtonClick() {

                }

                override fun onContinueButtonClick() {

                }
            }
        )
    }
}

@Composable
@Preview(name = "HowDoILinkingScreen")
private fun HowDoILinkPreview() {
    CombustionIncTheme {
        LinkingView(
            viewModel = object : LinkingViewModelInterface {

                override val stateFlow: StateFlow<LinkingState> = MutableStateFlow(
                    LinkingState( step = LinkingState.Step.HowDoILink)
                )

                override fun onBackButtonClick() {

                }

                override fun onContinueButtonClick() {

                }
            }
        )
    }
}

/////////////////////////////////////
// linking view model created through the activity's hilt entry point

@Composable
fun linkingHiltViewModel() : LinkingViewModel {

    // The cast throws if the composition's context is not an Activity, for example a wrapped
    // context.
    val context = LocalContext.current as Activity

    // fromActivity looks up MainActivity's ViewModelFactoryProvider entry point in the activity's
    // Hilt component, which supplies the assisted linking factory.
    val entryPoint  = EntryPointAccessors.fromActivity(
        context,
        MainActivity.ViewModelFactoryProvider::class.java
    )

    // provideFactory wraps that factory into the factory object that viewModel() accepts.
    val factory = LinkingViewModel.provideFactory(entryPoint.linkingViewModelFactory())

    // viewModel() scopes the instance to the current ViewModelStoreOwner, so recompositions get
    // the same view model and the factory runs only on first creation.
    return viewModel(
        factory = factory
    )
}

// id prefix of a numbered item in list
private const val NUMBER_ID = "numberedListInlineContent"
