/*
 * Shows the food-safety settings screen for one probe, chosen by serial number, and forwards every
 * user action to a view model. FoodSafeScreen resolves a Hilt-assisted view model keyed by that
 * serial number, and FoodSafeView collects its state flow to draw everything from it. Each pass
 * shows at most one dialog, then one card chosen by whether the feature is supported, then a
 * disclosure card that is always present. The only local state is the scroll position, a coroutine
 * scope and a bring-into-view requester that ties the disclaimer dialog's "full terms" action to
 * the warning and disclaimer texts lower in the page. The text helpers build annotated strings
 * from one shared base span style and paragraph style. The file-wide opt-in covers the
 * experimental foundation APIs used here, such as the bring-into-view requester.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.ExperimentalFoundationApi
import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.BinarySetting
import inc.combustion.app.ui.components.BulletedList
import inc.combustion.app.ui.components.ClickableRow
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionText
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.components.badgeColor
import inc.combustion.app.ui.components.badgeResourceId
import inc.combustion.app.ui.components.configSubTitle
import inc.combustion.app.ui.components.configSubTitleAlpha
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.Typography
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont
import kotlinx.coroutines.launch

/**
 * Builds the view model through a Hilt entry point on the hosting Activity, because the view model
 * needs the serial number as an assisted argument that plain injection cannot supply. The serial
 * number is also the cache key, so two probes on the same owner get separate instances. A repeat
 * call with the same serial returns the cached instance, and the factory made on that call is not
 * used.
 */
@Composable
fun foodSafeHiltViewModel(serialNumber: String) : FoodSafeViewModel {
    // The context must be an Activity whose Hilt component exposes
    // MainActivity.ViewModelFactoryProvider; any other Context subclass makes this cast throw
    // ClassCastException.
    val context = LocalContext.current
    // use provided hilt entry point to instantiate base assisted vm factory
    val entryPoint = EntryPointAccessors.fromActivity(context as Activity,
        MainActivity.ViewModelFactoryProvider::class.java)

    // get typed factory via delegation
    val realFactory = entryPoint.foodSafeViewModelFactory()

    // create a factory specific to this instance
    val thisFactory = FoodSafeViewModel.provideFactory(realFactory, serialNumber)

    // create/retrieve the view model.  Note that viewmodel() caches instances, so
    // need to make sure to provide the 'key'
    return viewModel(key = serialNumber, factory = thisFactory)
}

/**
 * Public entry point for navigation: it resolves the view model for the serial number and hands it
 * to the stateless view, which sees only the interface.
 */
@Composable
fun FoodSafeScreen(serialNumber: String) {
    val vm = foodSafeHiltViewModel(serialNumber = serialNumber)

    FoodSafeView(vm)
}

/**
 * Main compose content
 */
@Composable
private fun FoodSafeView(fsvmi: FoodSafeViewModelInterface) {
    // Collect state from the view model
    val state = fsvmi.stateFlow.collectAsState()

    // Declare values to support bringIntoViewRequester in disclosure template (so we can scroll
    // the full terms into view)
    val bivRequester = remember { BringIntoViewRequester() }
    // Needed because bringIntoView is a suspend function and the dialog click callbacks are plain
    // lambdas, not coroutines.
    val coroutineScope = rememberCoroutineScope()
    // Remembered here and passed to verticalScroll on the column, so the bring-into-view request
    // has a scrollable parent to move.
    val scrollState = rememberScrollState()

    // The Apply button's enabled state comes straight from content.isApplyEnabled, so the view
    // model alone decides when a change can be committed.
    Scaffold(
        topBar = {
            CombustionTopBar(title = CombustionTopBarTitle.Text(text = "SafeCook"),
                onBackButtonClick = {
                    fsvmi.onBackButtonClick()
                },
                commitButton = Pair("Apply") {
                    // Commits the pending configuration; this screen only forwards the click and
                    // keeps no copy of the edits.
                    fsvmi.onApplyButtonClick()
                },
                isCommitButtonEnabled = state.value.content.isApplyEnabled
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = innerPadding.calculateBottomPadding()
                )
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {

            // Dialogs form one if/else chain with a fixed priority: progress, then disclaimer,
            // then warning. For example, if a configuration is in progress and a warning message
            // is also set, only the progress dialog shows, and the warning appears once
            // isConfigurationInProgress turns false.
            if (state.value.isConfigurationInProgress) {
                CombustionDialog(
                    DialogConfiguration(
                        title = "Configuring USDA Safe...",
                        isProgressDialog = true
                    )
                )
            }
            else if (state.value.showDisclaimerDialog) {
                // The disclaimer dialog has three outcomes. OK and Cancel each report to the view
                // model. The "full terms" action first tells the view model and then scrolls the
                // disclosure's legal text into view.
                CombustionDialog(
                    DialogConfiguration(
                    title = "USDA Safe",
                    message = "Acme has used reasonable effort to ensure that this " +
                            "feature is accurate and follows official US Federal food safety " +
                            "guidance, but provides no warranty that this feature guarantees " +
                            "food safety or regulatory compliance where applicable.",
                        isProgressDialog = false,
                        onAdditionalInformationRequest = DialogConfiguration.DialogRequest(
                            text = "Full terms and conditions (legal stuff!)",
                            onClick = {
                                fsvmi.onDisclaimerViewClick()
                                coroutineScope.launch {
                                    // Scrolls the column until the texts carrying bivRequester in
                                    // Disclosure are visible; it runs in the remembered scope so
                                    // it outlives the click callback.
                                    bivRequester.bringIntoView()
                                }
                            }
                        ),
                        onDismissRequest = DialogConfiguration.DialogRequest(
                            text = "Cancel",
                            onClick = {
                                fsvmi.onDisclaimerDeclineClick()
                            }
                        ),
                        onConfirmRequest = DialogConfiguration.DialogRequest(
                            text = "OK",
                            onClick = {
                                fsvmi.onDisclaimerAcceptClick()
                            }
                        )
                    )
                )
            }
            else state.value.warningDialogMessage?.let {message ->
                CombustionDialog(
                    DialogConfiguration(
                        title = message,
                        isProgressDialog = false,
                        onDismissRequest = DialogConfiguration.DialogRequest(
                            text = "OK",
                            onClick = {
                                fsvmi.onDialogDismissClick()
                            }
                        )
                    )
                )
            }

            // isFoodSafeSupported is a nullable Boolean, so this when covers three cases. True
            // shows the configuration card, false shows the firmware update card, and null means
            // the probe's capability is not known yet, so a waiting card shows.
            when (state.value.isFoodSafeSupported) {
                true -> {
                    val content = state.value.content

                    // Each callback passes its argument unchanged to the matching view-model
                    // method; the reset action maps to resetFoodSafe.
                    ConfigurationCard(
                        content = content,
                        onOpenFormMenuClick = {
                            fsvmi.onOpenFormMenuClick()
                        },
                        onEnableFoodSafeClick = {
                            fsvmi.onEnableFoodSafeClick(it)
                        },
                        onSelectFormClick = {
                            fsvmi.onSelectFormClick(it)
                        },
                        onSelectCategoryClick = {
                            fsvmi.onSelectCategoryClick(it)
                        },
                        onDismissMenuClick = {
                            fsvmi.onDismissMenuClick()
                        },
                        onResetClick = {
                            fsvmi.resetFoodSafe()
                        },
                        modifier = Modifier.padding(16.dp, 0.dp)
                    )
                }
                false -> {
                    UpdateFirmwareCard(onUpdateFirmwareClick = {
                        fsvmi.onUpdateFirmwareClick()
                    })
                }
                null -> {
                    WaitingForConnectionCard()
                }
            }
            // Drawn in every support state. The requester modifier goes in as its own argument,
            // apart from the card's padding modifier, so it lands only on the warning and
            // disclaimer texts and not on the whole card.
            Disclosure(
                state.value.content.disclosure,
                state.value.units,
                Modifier.bringIntoViewRequester(bivRequester),
                Modifier.padding(16.dp, 0.dp)
            )
        }
    }
}

/**
 * Stacks a header, the on/off toggle, a short explanation and, when the content asks for it, the
 * integrated category and form setup. It holds no state; every value comes from content and every
 * action goes out through the callbacks.
 */
@Composable
private fun ConfigurationCard(
    content: FoodSafeState.Content,
    onOpenFormMenuClick: () -> Unit,
    onEnableFoodSafeClick: (Boolean) -> Unit,
    onSelectFormClick: (FoodSafeCategoryForm) -> Unit,
    onSelectCategoryClick: (FoodSafeCategory) -> Unit,
    onDismissMenuClick: () -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        ConfigurationCardHeader(content = content)
        Spacer(modifier = Modifier.height(24.dp))
        Card {
            // The toggle's value is read from content, and the Boolean from a click goes to
            // onEnableFoodSafeClick; the shown value changes only when the view model emits new
            // content.
            BinarySetting(
                title = "SafeCook\u2122",
                value = content.isFoodSafeEnabled,
                onClick = onEnableFoodSafeClick,
                modifier = Modifier.padding(16.dp, 0.dp)
            )
        }
        // Built inline because it reads MaterialTheme colors, which are only available during
        // composition. The same color is also passed on its own to CombustionText.
        val style = TextStyle(
            color = MaterialTheme.combustionColors.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = scandiaFont,
            lineHeight = 18.sp
        )
        CombustionText(
            text = "SafeCook tracks the total destruction of harmful bacteria to " +
                    "meet food safety standards at lower temperatures.",
            style = style,
            modifier = Modifier.padding(16.dp,5.dp),
            color = style.color
        )
        Spacer(modifier = Modifier.height(18.dp))

        // The integrated setup section is shown only when content.showIntegrationConfig is true;
        // all five of its callbacks are forwarded as received.
        if (content.showIntegrationConfig) {
            ConfigureIntegratedCard(
                foodSafeContent = content,
                onOpenFormMenuClick = onOpenFormMenuClick,
                onSelectCategoryClick = onSelectCategoryClick,
                onSelectFormClick = onSelectFormClick,
                onDismissMenuClick = onDismissMenuClick,
                onResetClick = onResetClick
            )
        }
    }
}

/**
 * Renders the badge icon, the title and the subtitle, all derived from content.description through
 * the description's extension functions and properties.
 */
@Composable
private fun ConfigurationCardHeader(
    content: FoodSafeState.Content,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Uses the large badge variant for this header; the same description supplies the icon's
        // tint below, so icon and color always match the current description.
        val imageResourceId = content.description.badgeResourceId(
            FoodSafeDescription.BadgeSize.Large
        )
        Spacer(modifier = Modifier.height(16.dp))
        Icon(
            painterResource(id = imageResourceId),
            contentDescription = "",
            Modifier.height(40.dp),
            tint = content.description.badgeColor(),
        )

        val titleStyle = TextStyle(
            color = MaterialTheme.combustionColors.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = scandiaFont,
            lineHeight = 22.sp
        )
        CombustionText(
            text = content.description.configTitle,
            style = titleStyle,
            modifier = Modifier.padding(top = 8.dp),
            color = titleStyle.color,
            textAlign = TextAlign.Center
        )
        val subTitleStyle = TextStyle(
            color = MaterialTheme.combustionColors.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = scandiaFont,
            lineHeight = 18.sp
        )
        // The subtitle's opacity comes from configSubTitleAlpha, so the description can dim its
        // subtitle without changing the text style.
        CombustionText(
            text = content.description.configSubTitle,
            style = subTitleStyle,
            modifier = Modifier
                .padding(top = 4.dp)
                .alpha(content.description.configSubTitleAlpha),
            color = subTitleStyle.color,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shown when the probe reports the feature is not supported. It offers one action, which calls
 * onUpdateFirmwareClick; the card itself does nothing else.
 */
@Composable
private fun UpdateFirmwareCard(
    onUpdateFirmwareClick:() -> Unit
) {
    Card(
        modifier = Modifier
            .padding(16.dp, 11.dp),
    ) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(vertical = 11.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    CombustionLabel(
                        text = "Firmware update required",
                        style = Typography.labelMedium,
                        modifier = Modifier
                    )
                    Spacer(Modifier.height(8.dp))
                    CombustionLabel(
                        text = "Please update your firmware to enable this feature.",
                        style = Typography.bodySmall,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
            HorizontalDivider(thickness = 1.dp)
            // The whole row is the tap target, and tapping it calls the callback with no
            // arguments.
            ClickableRow(
                onClick = { onUpdateFirmwareClick() },
                modifier = Modifier,
                content = {
                    CombustionLabel(
                        text = "Update firmware",
                        style = Typography.labelMedium,
                        modifier = Modifier
                    )
                }
            )
        }
    }
}

/**
 * Placeholder shown while support is still unknown.
 */
@Composable
private fun WaitingForConnectionCard() {
    // Modifier order matters here: height(140) comes before the padding, so the 11dp top and
    // bottom padding sit inside the 140dp. The visible card is therefore 140 - 22 = 118dp tall.
    Card(
        modifier = Modifier
            .height(140.dp)
            .padding(16.dp, 11.dp)
            .fillMaxWidth(),
    ) {
        CombustionLabel(
            text = "Waiting for connection...",
            style = Typography.bodySmall,
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Explains the standard behind the feature, followed by the warning and disclaimer paragraphs.
 * disclaimerModifier gets its own padding for each of the last two texts, so both carry the
 * bring-into-view requester.
 */
@Composable
private fun Disclosure(
    disclosure: FoodSafeState.Content.Disclosure,
    units: TemperatureUnits,
    disclaimerModifier: Modifier,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier.padding(16.dp, 11.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CombustionText(disclosure.title, style = TextStyle(
                color = MaterialTheme.combustionColors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = scandiaFont,
                lineHeight = 22.sp
            ), modifier = Modifier)
            // Passing BulletedList.inlineContent lets any inline placeholders in the annotated
            // string be drawn by their composables.
            Text(
                disclosureDescription(units),
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.onSurface,
                inlineContent = BulletedList.inlineContent
            )
            // Divides the explanatory text from the legal paragraphs that the dialog's "full
            // terms" action scrolls to.
            HorizontalDivider(thickness = 1.dp)
            Text(warning(), modifier = disclaimerModifier.padding(top = 18.dp))
            Text(disclaimer(), modifier = disclaimerModifier.padding(top = 18.dp))
        }
    }
}

/**
 * Wraps a string in the theme's primary color and a link annotation. Text then opens a
 * LinkAnnotation.Url through the platform URI handler when it is tapped, so callers need no click
 * handling.
 */
@Composable
private fun linkTextAnnotationString(
    s: String,
    annotation: LinkAnnotation): AnnotatedString {

    val color = MaterialTheme.colorScheme.primary
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = color)) {
            withLink(annotation) {
                append(s)
            }
        }
    }
}

/**
 * Builds the long explanation as one annotated string. The paragraph style and the normal-weight
 * description style are pushed without being popped, so they cover everything up to the end.
 * Prompts are set in medium weight through withStyle, and the links come in as nested annotated
 * strings whose own color wins over the outer style.
 */
@Composable
private fun disclosureDescription(units: TemperatureUnits): AnnotatedString {
    // The base style is raised to 15sp medium for the prompts. The copy below keeps 15sp but drops
    // back to normal weight for body text.
    val styles = spanStyle().copy(
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )
    val descriptionStyles = styles.copy(
        fontWeight = FontWeight.Normal
    )
    val paragraphStyle = paragraphStyle()
    // The when expression must cover every TemperatureUnits value, so adding a unit will not
    // compile until it gets a figure here. For example, CELSIUS gives "73.9 " plus the unit's
    // short string, the same temperature as the Fahrenheit "165".
    val temp = when(units) {
        TemperatureUnits.CELSIUS -> "73.9"
        TemperatureUnits.FAHRENHEIT -> "165"
    } + " ${units.toStringShort()}"

    val s1 = "The United States Food and Drug Administration (FDA) and the Department of " +
    "Agriculture's Food Safety and Inspection Service (USDA-FSIS) provide recommended " +
    "doneness temperatures for raw animal foods that will substantially reduce the risk " +
    "of food borne illness.\u00a0\n\n"

    val s2 = "The simplified advice many people are familiar with is that food should be " +
    "cooked to $temp. In most cases, that's simply overcooked.\n\n"

    val s3 = "The official guidance also allows for safety standards based on bacterial destruction, " +
    "calculated using time and temperature. That\u2019s the standard we use for SafeCook\u2122 mode.\u00a0" +
    "\n\nThe Predictive Thermometer\u2019s SafeCook feature adds up cumulative bacterial destruction. " +
    "The Thermometer keeps a running tally as temperatures rise \u2013\u00a0measuring the total reduction " +
    "of bacteria every second at every temp along the way from the surface to the core of the " +
    "food. Food monitored this way will reach the official guidance sooner and typically at much " +
    "lower temps: it can be both safe AND delicious.\n" +
    "\u00a0\u00a0\n" +
    "All standards are based on killing an extremely high percentage of food-borne pathogens. " +
    "For example, the standard for poultry is a 99.99999% (or log7) kill rate of salmonella bacteria. " +
    "The kill-through rates recommended by the FDA and USDA-FSIS is reflected in most US states\u2019 " +
    "law and enforced by county health departments.\u00a0\n\n" +
    "Required bacterial reduction, minimum cooking temperature, and target pathogen vary depending " +
    "on the risk profile of the selected category of food.\n\n"
    // The prompt lines s4 and s6 each end in one newline, so the link that follows sits directly
    // below its prompt.
    val s4 = "More questions about the SafeCook feature?\n"
    val s5 = "Acme's Extended Guide + FAQ\n\n"
    val s6 = "Want to read the 760 pages of standards we\u2019re applying?\n"
    val s7 = "USDA-FSIS standards\n"
    val s8 = "2022 FDA Food Code\n"

    return buildAnnotatedString {
        pushStyle(paragraphStyle)
        pushStyle(descriptionStyles)
        append(s1)
        append(s2)
        append(s3)

        withStyle(styles) {
            append(s4)
        }
        // The link text s5 ends in a blank line, which separates the first link from the next
        // prompt; the two standards links after it are stacked with single newlines.
        append(linkTextAnnotationString(
            s = s5,
            LinkAnnotation.Url(
                url = "https://acme.example/pages/USDA-safe"
            )))
        withStyle(styles) {
            append(s6)
        }

        append(linkTextAnnotationString(
            s = s7,
            LinkAnnotation.Url(
                url = "https://www.fsis.usda.gov/sites/default/files/media_file/2021-12/Appendix-A.pdf"
            )
        ))

        append(linkTextAnnotationString(
            s = s8,
            LinkAnnotation.Url(
                url = "https://www.fda.gov/media/164194/download?attachment"
            )
        ))
    }
}

/**
 * Returns a bold "Warning" heading followed by the warning sentence, in the same structure as
 * disclaimer: paragraph style, then the normal-weight style, then a medium-weight heading.
 */
@Composable
private fun warning(): AnnotatedString {
    val styles = spanStyle().copy(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
    val promptStyles = styles.copy(
        fontWeight = FontWeight.Normal
    )
    // The line height is lowered from the shared 20sp to 18sp to fit the 13sp text.
    val paragraphStyle = paragraphStyle().copy(lineHeight = 18.sp)

    val warning = "Warning\n"
    val text = "Eating raw or undercooked meats, poultry, seafood, " +
        "shellfish, or eggs\u00A0increases the risk of foodborne illness."

    return buildAnnotatedString {
        pushStyle(paragraphStyle)
        pushStyle(promptStyles)

        withStyle(styles) { append(warning) }
        append(text)
    }
}

/**
 * Same layout as warning, with a "Disclaimer" heading and the legal paragraph; both are reached by
 * the dialog's scroll request.
 */
@Composable
private fun disclaimer(): AnnotatedString {
    val styles = spanStyle().copy(
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium
    )
    val promptStyles = styles.copy(
        fontWeight = FontWeight.Normal
    )
    val paragraphStyle = paragraphStyle().copy(lineHeight = 18.sp)

    val disclaimer = "Disclaimer\n"
    val text =
        "Acme has used reasonable effort to ensure that the \"SafeCook\u201D feature is " +
                "accurate and follows the guidance contained in the 2022 FDA Food Safety Code " +
                "and USDA FSIS Cooking Guidelines for Meat and Poultry Products Revised Appendix A. " +
                "However, Acme Co. does not give any express or implied warranty as to the " +
                "accuracy, correctness, and completeness of the information provided by this " +
                "feature, that it is free of bugs or defects, that it will guarantee food is safe " +
                "for consumption and will not cause food borne illness, or that this feature will " +
                "be suitable for any purposes other than to provide general consumer education " +
                "about factors that contribute to food safety."

    return buildAnnotatedString {
        pushStyle(paragraphStyle)
        pushStyle(promptStyles)

        withStyle(styles) { append(disclaimer) }
        append(text)
    }
}

/**
 * Shared base span style for the disclosure texts. It is composable only because it reads the
 * theme's primary text color, and callers copy it to change size and weight.
 */
@Composable
private fun spanStyle() = SpanStyle(
    color = MaterialTheme.combustionColors.textPrimary,
    fontSize = 17.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = scandiaFont
)

/**
 * Shared 20sp line height for the disclosure paragraphs; warning and disclaimer copy it with 18sp.
 */
@Composable
private fun paragraphStyle() = ParagraphStyle(
    lineHeight = 20.sp
)

/**
 * Previews
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun FoodSafeScreenDefaultPreview() {
    CombustionIncTheme {
        // Renders the full screen against the DefaultViewModel stub, with no Hilt or Activity
        // needed because FoodSafeView takes only the interface.
        FoodSafeView(DefaultViewModel())
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun FoodSafeScreenEnabledPreview() {
    CombustionIncTheme {
        // Same full screen with the EnabledViewModel stub, to show the state where the feature is
        // turned on.
        FoodSafeView(EnabledViewModel())
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun UpdateFirmwareCardPreview() {
    CombustionIncTheme {
        // Shows the firmware card by itself with a no-op click handler.
        UpdateFirmwareCard({ })
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ConfigurationCardHeaderPreview() {
    CombustionIncTheme {
        // Previews the header using the content of the shared FoodSafeState.Intermediate.Default
        // state.
        ConfigurationCardHeader(
            content = FoodSafeState.Intermediate.Default.content
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ConfigurationCardSimplifiedPreview() {
    CombustionIncTheme {
        // All callbacks are no-ops; the content comes from the default intermediate state, in
        // which the card shows its simpler layout.
        ConfigurationCard(
            content = FoodSafeState.Intermediate.Default.content,
            onOpenFormMenuClick = {},
            onEnableFoodSafeClick = {},
            onSelectFormClick = {},
            onSelectCategoryClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
fun ConfigurationCardIntegratedPreview() {
    CombustionIncTheme {
        // Builds an intermediate state from SimulatedIntegrated in Celsius, so the card draws its
        // integrated setup section.
        ConfigurationCard(
            content = FoodSafeState.Intermediate(
                type = SimulatedIntegrated,
                warningDialogMessage = null,
                units = TemperatureUnits.CELSIUS
            ).content,
            onOpenFormMenuClick = {},
            onEnableFoodSafeClick = {},
            onSelectFormClick = {},
            onSelectCategoryClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}
