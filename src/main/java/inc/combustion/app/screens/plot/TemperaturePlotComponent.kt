/*
 * Renders a probe's temperature plot in Compose by hosting an XML-inflated plot surface view
 * inside a Box. The plot is driven by a per-serial-number TemperaturePlotViewModel, which is
 * obtained through a Hilt entry point factory. On each recomposition the graphed roles and scrub
 * mode are pushed into the view model, and its plot data state decides whether the loading
 * placeholder, the surface and the progress spinner are shown. The surface is wired to the view
 * model, lifecycle owner and callbacks once, when it is inflated, and later unit changes reach it
 * through the update block. The hosting context must be an Activity, and a ViewModelStoreOwner
 * must be provided.
 */
package inc.combustion.app.screens.plot

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.databinding.TemperaturePlotSurfaceBinding
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

/**
 * Temperature plot component.
 */
@Composable
fun TemperaturePlotComponent(
    serialNumber: String,
    graphHeightDp: Dp,
    shouldResetLogCollectionJobs: Boolean,
    rolesGraphed: Set<SensorRole>,
    units: TemperatureUnits,
    is24HourFormat: Boolean,
    modifier: Modifier = Modifier,
    isDarkTheme : Boolean = isSystemInDarkTheme(),
    sessionFilterMode: SessionFilterMode = SessionFilterMode.CURRENT,
    scrubMode: ScrubMode = ScrubMode.All,
    onPlotMeasured: (Float) -> Unit = {},
    onScrubDismissed: () -> Unit = {},
    onScrubPlot: (ScrubPlotState) -> Unit = {},
) {
    // Bind TemperaturePlotViewModel to this component using temperaturePlotHiltViewModel()
    val temperaturePlotViewModel: TemperaturePlotViewModel =
        temperaturePlotHiltViewModel(serialNumber, shouldResetLogCollectionJobs, sessionFilterMode)
    // These setters are called on every recomposition of this function, not only when rolesGraphed
    // or scrubMode change, so the view model always holds the values from the latest composition.
    temperaturePlotViewModel.setRolesGraphed(rolesGraphed)
    temperaturePlotViewModel.setScrubMode(scrubMode)

    // Collect the view model's StateFlow<PlotDataState> as a Compose State<PlotDataState>
    val plotDataStateCompose = temperaturePlotViewModel.plotDataState.collectAsStateWithLifecycle()

    // Captured here because the factory lambda below runs outside composable scope, where
    // CompositionLocals cannot be read; the surface receives this owner at inflation.
    val owner = LocalLifecycleOwner.current

    // Container for the loading placeholder, the plot surface and the download spinner
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {

        // If there is no data show a Graph Loading screen
        if (!plotDataStateCompose.value.haveData) {
            // The placeholder is stacked in the same Box over a surface kept at alpha 0, not
            // removed, so the view stays inflated and bound to the view model while data loads.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(end = 16.dp)
                    .height(graphHeightDp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(MaterialTheme.combustionColors.dividerSecondary),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Graph Loading",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = Typography.labelMedium
                )
                // Second label under the title; both labels are centred horizontally by their own
                // align modifier even though the column aligns children to the start.
                Text(
                    text = "Starting download",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    style = Typography.labelSmall.copy(fontSize = 13.sp)
                )
            }
        }

        // The factory runs only when the view is first created, so the units, theme, time format
        // and callbacks handed to onViewInflated are fixed at that moment; of these, only units
        // are re-applied on recomposition through the update block.
        AndroidViewBinding(
            factory = { inflater, parent, attachToParent ->
                TemperaturePlotSurfaceBinding
                    .inflate(inflater, parent, attachToParent)
                    .also { surfaceBinding ->
                        surfaceBinding.surface.onViewInflated(
                            temperaturePlotViewModel,
                            owner,
                            units,
                            isDarkTheme,
                            is24HourFormat,
                            onPlotMeasured,
                            onScrubDismissed,
                            onScrubPlot,
                        )
                    }.also {
                        // Requested after onViewInflated, so the surface is already wired to the
                        // view model when the refresh is asked for.
                        temperaturePlotViewModel.refreshPlotData()
                    }
            },
            modifier = Modifier
                .alpha(if (plotDataStateCompose.value.haveData) 1f else 0f)
                .padding(end = 6.dp, bottom= 6.dp)
                .height(graphHeightDp),
            update = {
                surface.setUnits(units)
            }
        )

        // Download spinner
        if (plotDataStateCompose.value.haveData && plotDataStateCompose.value.overallDownloadProgress < 1.0) {
            // Shown only once data exists and while overall progress is below 1.0; the Double
            // progress is converted to a Float fraction, so 0.45 draws a 45 percent arc.
            CircularProgressIndicator(
                progress = { plotDataStateCompose.value.overallDownloadProgress.toFloat()},
                modifier = Modifier
                    .padding(end = 8.dp)
                    .padding(bottom = 0.dp)
                    .requiredWidth(20.dp)
                    .height(20.dp)
                    .align(Alignment.BottomEnd),
                color = MaterialTheme.colorScheme.primary,
                strokeWidth = 4.dp,
                trackColor = MaterialTheme.combustionColors.dividerSecondary,
            )
        }
    }
}

/**
 * Returns the plot view model scoped to the current ViewModelStoreOwner under a key built from the
 * serial number, so recompositions get the same instance; the factory is used only on first
 * creation, so a new sessionFilterMode for an existing key does not make a new instance.
 */
@Composable
fun temperaturePlotHiltViewModel(serialNumber: String, shouldResetLogCollectionJobs: Boolean, sessionFilterMode: SessionFilterMode): TemperaturePlotViewModel {
    // A context that is not an Activity, such as a wrapper, makes this cast throw
    // ClassCastException.
    val activity: Activity = LocalContext.current as Activity

    // Looks up the view model factory through the ViewModelFactoryProvider Hilt entry point on the
    // activity.
    val factory =
        EntryPointAccessors.fromActivity(activity, MainActivity.ViewModelFactoryProvider::class.java).temperaturePlotViewModelFactory()

    // Binds the serial number and session filter mode into a provider factory that viewModel()
    // uses when no instance exists under the key.
    val factoryProvider = TemperaturePlotViewModel.provideFactory(factory, serialNumber, sessionFilterMode)

    // One view model instance per probe serial number
    val uniqueKey = "$serialNumber.plot"
    // Fails fast with IllegalStateException rather than proceeding without a store to hold the
    // view model.
    val owner =
        LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            )

    // Passes the owner's default creation extras when it has a default factory, otherwise empty
    // extras.
    val vm: TemperaturePlotViewModel = viewModel(
        modelClass = TemperaturePlotViewModel::class,
        viewModelStoreOwner = owner,
        key = uniqueKey,
        factory = factoryProvider,
        extras =
        if (owner is HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            CreationExtras.Empty,
    )

    // This runs once when the flag becomes true or the view model changes, not on every
    // recomposition.
    remember(vm, shouldResetLogCollectionJobs) { if(shouldResetLogCollectionJobs) vm.resetProbeDataJob() }

    // Callers receive this same instance for the serial number until the owner's store is cleared.
    return vm
}
