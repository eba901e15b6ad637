package inc.combustion.app.screens.foodsafe

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.LOG_TAG
import inc.combustion.app.isFoodSafeSupported
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.framework.service.FoodSafeData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * View model for the USDA Safe configuration screen of a probe.
 *
 * @property devices
 *           The [DevicesRepository] for coordinating with the physical devices.
 *
 * @property userSyncManager
 *           The [UserSyncManager] for tracking disclaimer acknowledgement.
 */
class FoodSafeViewModel @AssistedInject constructor(
    @Assisted private val serialNumber: String,
    private val navigation: NavigationController,
    private val devices: DevicesRepository,
    private val userSyncManager: UserSyncManager
) : ViewModel(), FoodSafeViewModelInterface {
    /**
     * The serial number is supplied at creation time; the other constructor arguments are
     * injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(serialNumber: String): FoodSafeViewModel
    }

    companion object {
        /**
         * Produces a simple view model factory that allows for an assisted inject
         * of the device serial number.
         *
         * @param assistedFactory
         *          The assisted factory that creates the view model.
         * @return
         *          Return [ViewModelProvider.Factory] to supply to the Jetpack compose
         *          view model constructor.
         */
        fun provideFactory(
            assistedFactory: FoodSafeViewModel.Factory,
            serialNumber: String
        ): ViewModelProvider.Factory {
            // The requested modelClass is ignored. This factory is only valid when the caller asks
            // for FoodSafeViewModel, since the cast is unchecked.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(serialNumber) as T
                }
            }
        }
    }

    /**
     * Initial USDA Safe configuration read from the probe, or null until it is known.
     */
    private var initialState: FoodSafeData? = null

    /**
     * Disclaimer acknowledgement cached from [UserSyncManager].
     */
    private var isDisclaimerAcknowledged = userSyncManager.isFoodSafeDisclaimerAcknowledged()

    /**
     * The USDA Safe view state.
     */
    private val _state = run {
        // This builds a first state from the current snapshot, so the screen has a value before
        // the collector in init runs.
        val probeDataState = devices.probeDataStateFlow(serialNumber)
        val probePreferencesStateFlow = devices.probePreferencesStateFlow(serialNumber)

        val probeStateValue = FoodSafeState.fromProbeData(
            probeData = probeDataState?.value,
            isDisclaimerAcknowledged = isDisclaimerAcknowledged,
            units = probePreferencesStateFlow.value.units
        )
        // Falls back to default state when there is no data flow for this serial or fromProbeData
        // cannot build a state.
        MutableStateFlow(
            value = when (probeStateValue) {
                null -> FoodSafeState()
                else -> probeStateValue
            }
        )
    }

    init {
        viewModelScope.launch {
            // Without a data flow for this serial nothing is collected, so the initial state and
            // its null isFoodSafeSupported stay as they are.
            val probeDataState = devices.probeDataStateFlow(serialNumber) ?: return@launch

            probeDataState.collect { probeData ->
                // When connected to a product, only cache the initial state once
                if (initialState == null) {
                    // If this yields null, initialState stays null and the next emission tries
                    // again. Once it is set, later probe updates no longer overwrite the user's
                    // pending selections.
                    val probeStateValue = FoodSafeState.fromProbeData(
                        probeData = probeData,
                        isDisclaimerAcknowledged = isDisclaimerAcknowledged,
                        units = devices.probePreferencesStateFlow(serialNumber).value.units
                    )

                    if (probeStateValue != null) {
                        _state.value = probeStateValue
                        // This is the baseline that every hasChanges comparison uses. It is the
                        // probe's configuration, not the user's edits.
                        initialState = probeData.probeState.foodSafeData
                    }
                }

                // This runs on every emission, so support follows firmware changes. copy keeps the
                // user's selections and only replaces this flag.
                val stateValue = _state.value
                _state.value = stateValue.copy(
                    isFoodSafeSupported = when (probeData.probeState.fwVersion.isFoodSafeSupported) {
                        false -> false
                        //
                        // Otherwise USDA Safe is supported once the initial configuration is known,
                        // and unknown until then.
                        //
                        else -> if (initialState == null) null else true
                    }
                )
            }
        }
    }

    /**
     * Caches the user acknowledgement of disclaimer, so the disclaimer screen is only shown once.
     * @param value
     *          The value for if the user acknowledged the disclaimer.
     */
    private fun setDisclaimerAcknowledged(value: Boolean) {
        // The cached field is updated first, so a later Apply skips the dialog without reading the
        // manager again.
        isDisclaimerAcknowledged = value
        userSyncManager.setIsFoodSafeDisclaimerAcknowledged(isDisclaimerAcknowledged)
    }

    /**
     * Opens the firmware update screen.
     */
    override fun onUpdateFirmwareClick() {
        navigation.navigateToDfuScreen()
    }

    /**
     * The USDA Safe view state as a read-only flow.
     */
    override val stateFlow: StateFlow<FoodSafeState>
        get() = _state.asStateFlow()

    /**
     * Handle event when the mode selection is changed in the state.
     */
    override fun onSelectModeClick(mode: FoodSafeData.Mode) {
        Log.v(LOG_TAG, "Switching to: $mode")
        val foodSafeViewStateValue = _state.value
        val newViewState = foodSafeViewStateValue.copy(mode = mode)

        // hasChanges is recomputed from the whole state rather than toggled, so choosing the
        // probe's original values again clears it.
        _state.value = newViewState.copy(
            isModified = !newViewState.isConfigurationEqualTo(initialState)
        )
    }

    /**
     * Handle event when the food safe enable toggle is clicked on.
     */
    override fun onEnableFoodSafeClick(enable: Boolean) {
        // Enabling maps to Integrated and disabling to Simplified.
        val mode = if (enable) { FoodSafeData.Mode.Integrated } else { FoodSafeData.Mode.Simplified }
        Log.v(LOG_TAG, "Switching to: $mode")
        val foodSafeViewStateValue = _state.value
        val newViewState = foodSafeViewStateValue.copy(mode = mode)

        _state.value = newViewState.copy(
            isModified = !newViewState.isConfigurationEqualTo(initialState)
        )
    }

    /**
     * Handle event when the product is clicked in the state.
     */
    override fun onOpenProductMenuClick() {
        val foodSafeViewStateValue = _state.value
        _state.value = foodSafeViewStateValue.copy(isProductMenuExpanded = true)
    }

    /**
     * Handle event when the serving is clicked in the state.
     */
    override fun onOpenServingMenuClick() {
        val foodSafeViewStateValue = _state.value
        _state.value = foodSafeViewStateValue.copy(isServingMenuExpanded = true)
    }

    /**
     * Handle event when the product form is clicked in the state.
     */
    override fun onOpenFormMenuClick() {
        val foodSafeViewStateValue = _state.value
        _state.value = foodSafeViewStateValue.copy(isFormMenuExpanded = true)
    }

    /**
     * Handle event when the product menu is closed.
     */
    override fun onDismissMenuClick() {
        val foodSafeViewStateValue = _state.value
        // All three menu flags are cleared together, so whichever menu is open closes.
        _state.value = foodSafeViewStateValue.copy(
            isProductMenuExpanded = false,
            isFormMenuExpanded = false,
            isServingMenuExpanded = false
        )
    }

    /**
     * Handle event on a selected product.
     */
    override fun onSelectProductClick(product: FoodSafeProduct) {
        Log.v(LOG_TAG, "Switching to: $product")
        val foodSafeViewStateValue = _state.value

        // Only the product for that mode changes, so the other mode's product is kept if the user
        // switches back.
        val newViewState = when (product) {
            is FoodSafeProduct.Simplified -> foodSafeViewStateValue.copy(
                simplifiedProduct = product.product
            )
            is FoodSafeProduct.Integrated -> foodSafeViewStateValue.copy(
                integratedProduct = product.product
            )
        }

        _state.value = newViewState.copy(
            isModified = !newViewState.isConfigurationEqualTo(initialState)
        )
    }

    /**
     * Handle event on a selected serving.
     */
    override fun onSelectServingClick(serving: FoodSafeData.Serving) {
        Log.v(LOG_TAG, "Switching to: $serving")
        val foodSafeViewStateValue = _state.value
        val newViewState = foodSafeViewStateValue.copy(serving = serving)

        _state.value = newViewState.copy(
            isModified = !newViewState.isConfigurationEqualTo(initialState)
        )
    }

    /**
     * Handle event on a selected form.
     */
    override fun onSelectFormClick(form: FoodSafeCategoryForm) {
        Log.v(LOG_TAG, "Switching to: $form")
        val foodSafeViewStateValue = _state.value
        // A form only replaces the integrated product; the mode stays as it was.
        val newViewState = foodSafeViewStateValue.copy(integratedProduct = form.product)

        _state.value = newViewState.copy(
            isModified = !newViewState.isConfigurationEqualTo(initialState)
        )
    }

    /**
     * Handle event on a selected category.
     */
    override fun onSelectCategoryClick(category: FoodSafeCategory) {
        Log.v(LOG_TAG, "Switching to: $category")
        // Select the first form within the category
        onSelectFormClick(category.forms.first())
    }

    /**
     * Clears the USDA Safe configuration by applying the default configuration.
     */
    override fun clearFoodSafe() {
        Log.i(LOG_TAG, "Clear food safe")
        // The default configuration goes to the device without the disclaimer check. Success
        // navigates back like any other configure call.
        configureFoodSafe(FoodSafeData.DEFAULT)
    }

    /**
     * Restarts the current USDA Safe configuration on the device.
     */
    override fun resetFoodSafe() {
        Log.i(LOG_TAG, "Reset food safe")
        // The completion handler clears this flag.
        _state.value = _state.value.copy(isConfigurationInProgress = true)
        devices.resetFoodSafe(serialNumber, getCompletionHandler("Unable to restart USDA Safe configuration"))
    }

    /**
     * Prompts the disclaimer screen if not acknowledged, else applies the selection.
     */
    override fun onApplyButtonClick() {
        Log.i(LOG_TAG, "Apply food safe $isDisclaimerAcknowledged")
        // Without an acknowledgement, applying is deferred to the dialog, and
        // onDisclaimerAcceptClick then sends the configuration.
        if (!isDisclaimerAcknowledged) {
            _state.value = _state.value.copy(showDisclaimerDialog = true)
        } else {
            configureFoodSafe(_state.value.asFoodSafeData)
        }
    }

    /**
     * Hide the disclaimer.
     */
    override fun onDisclaimerViewClick() {
        // This only hides the dialog. It neither records acknowledgement nor applies the
        // configuration.
        _state.value = _state.value.copy(showDisclaimerDialog = false)
    }

    /**
     * If user accepts the disclaimer it is cached, so this screen is only ever shown once.
     * Finally, starts USDA Safe with the configuration selection.
     */
    override fun onDisclaimerAcceptClick() {
        Log.i(LOG_TAG, "User accepted disclaimer")
        setDisclaimerAcknowledged(true)
        // The dialog is hidden before configuring; the configuration sent is the current state's
        // selection.
        _state.value = _state.value.copy(showDisclaimerDialog = false)

        configureFoodSafe(_state.value.asFoodSafeData)
    }

    /**
     * Hides the disclaimer and prevents application of food safe.
     */
    override fun onDisclaimerDeclineClick() {
        Log.i(LOG_TAG, "User declined disclaimer")
        // Nothing is stored, so the next Apply shows the disclaimer again.
        _state.value = _state.value.copy(showDisclaimerDialog = false)
    }

    /**
     * Navigate back from the food safe configuration screen.
     */
    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    /**
     * Dismiss the error dialog, preventing any further action.
     */
    override fun onDialogDismissClick() {
        // A null message hides the warning dialog.
        _state.value = _state.value.copy(warningDialogMessage = null)
    }

    //region Private Methods
    /**
     * Starts USDA Safe with the given configuration.
     *
     * @param foodSafeData
     *          The USDA Safe configuration.
     */
    private fun configureFoodSafe(foodSafeData: FoodSafeData) {
        Log.i(LOG_TAG, "Configuring food safe: $foodSafeData")
        _state.value = _state.value.copy(isConfigurationInProgress = true)
        devices.configureFoodSafe(
            serialNumber = serialNumber,
            foodSafeData = foodSafeData,
            completionHandler = getCompletionHandler("Unable to set USDA Safe configuration")
        )
    }

    /**
     * A USDA Safe completion handler, which stops configuration indication, and navigate back
     * from the screen when the operation completes successfully.
     *
     * @param warningMessage
     *          The warning message to display upon error.
     * @return The USDA Safe completion handler.
     */
    private fun getCompletionHandler(warningMessage: String): (Boolean) -> Unit {
        // isConfiguring is cleared on both outcomes before branching. On success the screen is
        // left with no warning; on failure it stays and shows the message.
        return { isSuccess ->
            _state.value = _state.value.copy(isConfigurationInProgress = false)
            when {
                (isSuccess) -> {
                    navigation.navigateBack()
                }
                else -> {
                    _state.value = _state.value.copy(warningDialogMessage = warningMessage)
                }
            }
        }
    }
}
//endregion
