/*
 * Holds the Food Safe screen as one immutable snapshot and turns it into the values the UI reads.
 * fromProbeData builds a snapshot from the configuration and status a probe reports, and
 * Intermediate builds one from a configuration alone. content then turns either snapshot into a
 * Content value, working out which buttons are enabled, the category, the form and the
 * description. asFoodSafeData turns the selected fields back into a FoodSafeData so the current
 * selection can be compared with the probe's configuration. The screen is changed by copying
 * FoodSafeState, since Content only derives values from it.
 */
package inc.combustion.app.screens.foodsafe

import inc.combustion.app.getCompletionCriteria
import inc.combustion.app.isFoodSafeActive
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

/**
 * Immutable state summary for Food Safe screen.
 */
data class FoodSafeState(
    val mode: FoodSafeData.Mode = FoodSafeData.Mode.Simplified,
    val simplifiedProduct: FoodSafeData.Simplified.Product = FoodSafeData.Simplified.Product.Default,
    val integratedProduct: FoodSafeData.Integrated.Product = FoodSafeData.Integrated.Product.Poultry,
    val serving: FoodSafeData.Serving = FoodSafeData.Serving.Immediately,
    val state: FoodSafeStatus.State = FoodSafeStatus.State.NotSafe,
    val units: TemperatureUnits = TemperatureUnits.CELSIUS,
    val isProductMenuExpanded: Boolean = false,
    val isFormMenuExpanded: Boolean = false,
    val isServingMenuExpanded: Boolean = false,
    val isFoodSafeSupported: Boolean? = null,
    val isFoodSafeActive: Boolean = false,
    val isRestartButtonAvailable: Boolean = false,
    val isConfigurationInProgress: Boolean = false,
    val warningDialogMessage: String? = null,
    val isModified: Boolean = false,
    val showDisclaimerDialog: Boolean = false,
    val logReduction: Double = 0.0
) {
    /**
     * This is evaluated once in the constructor, and copy() evaluates it again. Only the product
     * field that matches mode is used. Integrated mode also adds the completion criteria derived
     * from the product.
     */
    val asFoodSafeData: FoodSafeData = when (mode) {
        FoodSafeData.Mode.Simplified -> FoodSafeData.Simplified(
            simplifiedProduct, serving
        )
        FoodSafeData.Mode.Integrated -> FoodSafeData.Integrated(
            integratedProduct,
            serving,
            integratedProduct.getCompletionCriteria()
        )
    }

    /**
     * Returns whether this configuration equals the provided [FoodSafeData].
     */
    fun isConfigurationEqualTo(other: FoodSafeData?): Boolean = asFoodSafeData == other

    /**
     * Unlike asFoodSafeData, this getter builds a new Content on every access.
     */
    val content
        get() = Content(
            mode = mode,
            serving = serving,
            product = when (mode) {
                FoodSafeData.Mode.Simplified -> FoodSafeProduct.Simplified(
                    simplifiedProduct, units
                )
                FoodSafeData.Mode.Integrated -> FoodSafeProduct.Integrated(
                    integratedProduct, units
                )
            },
            state = if (isModified) {
                // While edits are unapplied, the status shown is NotSafe whatever the probe
                // reports, because the reported state belongs to the configuration the probe
                // already holds.
                FoodSafeStatus.State.NotSafe
            } else {
                state
            },
            units = units,
            isProductMenuExpanded = isProductMenuExpanded,
            isFormMenuExpanded = isFormMenuExpanded,
            isServingMenuExpanded = isServingMenuExpanded,
            isApplyEnabled = isFoodSafeSupported == true
                    && isModified
                    && !isConfigurationInProgress,
            isClearEnabled = isFoodSafeSupported == true
                    && isFoodSafeActive
                    && !isConfigurationInProgress,
            isRestartEnabled = isFoodSafeSupported == true
                    && isRestartButtonAvailable
                    && !isConfigurationInProgress,
            warningDialogMessage = warningDialogMessage,
            showDisclaimerDialog = showDisclaimerDialog,
            logReduction = logReduction
        )

    /**
     * Read-only projection for the UI. Every value below the constructor is derived from the
     * constructor parameters.
     */
    data class Content(
        val mode: FoodSafeData.Mode,
        val serving: FoodSafeData.Serving,
        val product: FoodSafeProduct,
        val state: FoodSafeStatus.State,
        val units: TemperatureUnits,
        val isProductMenuExpanded: Boolean = false,
        val isFormMenuExpanded: Boolean = false,
        val isServingMenuExpanded: Boolean = false,
        val isApplyEnabled: Boolean = false,
        val isClearEnabled: Boolean = false,
        val isRestartEnabled: Boolean = false,
        val warningDialogMessage: String? = null,
        val showDisclaimerDialog: Boolean = false,
        val logReduction: Double
    ) {
        val availableCategories = FoodSafeCategory.values

        // Simplified products have no category, so form is null and showForms is false.
        val category = when (product) {
            is FoodSafeProduct.Simplified -> null
            is FoodSafeProduct.Integrated -> FoodSafeCategory.getCategory(product.product)
        }

        val form = (product as? FoodSafeProduct.Integrated)?.let {
            // This is null when the product is not Integrated or no category matches it.
            category?.getForm(it.product)
        }

        val description = FoodSafeDescription.fromFoodSafeStatus(state, product, logReduction)

        val disclosure = Disclosure("What is SafeCook\u2122?", "SafeCook")

        // This and showIntegrationConfig use the same test, so both are true only in Integrated
        // mode.
        val isFoodSafeEnabled = FoodSafeData.Mode.Integrated == mode

        val showIntegrationConfig = FoodSafeData.Mode.Integrated == mode

        // The form picker is shown only when the category offers more than one form. A null
        // category gives false.
        val showForms = category?.forms?.let { forms -> forms.size > 1 } ?: false

        data class Disclosure(
            val title: String,
            val badge: String
        )
    }

    /**
     * A screen state built from a configuration alone, with USDA Safe known to be supported.
     */
    data class Intermediate(
        val type: FoodSafeData,
        val warningDialogMessage: String?,
        val units: TemperatureUnits
    ) {
        /**
         * For a FoodSafeData subtype that is neither Simplified nor Integrated, the default state
         * is used. The copy marks USDA Safe as supported, and isModified keeps its default of
         * false, so Apply starts disabled and Clear stays disabled because isFoodSafeActive is
         * false.
         */
        val state: FoodSafeState
            get() = when (type) {
                is FoodSafeData.Simplified -> FoodSafeState(
                    mode = type.mode, simplifiedProduct = type.product, serving = type.serving
                )
                is FoodSafeData.Integrated -> FoodSafeState(
                    mode = type.mode, integratedProduct = type.product, serving = type.serving
                )
                else -> FoodSafeState()
            }.copy(
                units = units,
                warningDialogMessage = warningDialogMessage,
                isFoodSafeSupported = true
            )

        val content
            get() = state.content

        companion object {
            /**
             * Starting value before any configuration is known: the default configuration, no
             * warning, and Celsius.
             */
            val Default = Intermediate(FoodSafeData.DEFAULT, null, TemperatureUnits.CELSIUS)
        }
    }

    companion object {
        /**
         * Generate [FoodSafeState] from the current [ProbeData] and [TemperatureUnits].
         */
        fun fromProbeData(
            probeData: ProbeData?,
            isDisclaimerAcknowledged: Boolean,
            units: TemperatureUnits
        ): FoodSafeState? {

            val probeState = probeData?.probeState

            // Until the disclaimer is acknowledged, the probe's status is hidden and NotSafe is
            // reported.
            val state = if (isDisclaimerAcknowledged) {
                probeState?.foodSafeStatus?.state ?: FoodSafeStatus.State.NotSafe
            } else {
                FoodSafeStatus.State.NotSafe
            }

            // Unlike state, logReduction is read whether or not the disclaimer is acknowledged. It
            // falls back to 0.0 when no status exists.
            val logReduction = probeState?.foodSafeStatus?.logReduction ?: 0.0

            // Returns null when probeData, its probe state or its configuration is null, or when
            // the configuration is another subtype. In both branches restart availability mirrors
            // isFoodSafeActive.
            return when (val foodSafeData = probeState?.foodSafeData) {
                is FoodSafeData.Simplified -> FoodSafeState(
                    mode = foodSafeData.mode,
                    simplifiedProduct = foodSafeData.product,
                    serving = foodSafeData.serving,
                    state = state,
                    units = units,
                    isFoodSafeSupported = true,
                    isFoodSafeActive = foodSafeData.isFoodSafeActive,
                    isRestartButtonAvailable = foodSafeData.isFoodSafeActive,
                    logReduction = logReduction
                )
                is FoodSafeData.Integrated -> FoodSafeState(
                    mode = foodSafeData.mode,
                    integratedProduct = foodSafeData.product,
                    serving = foodSafeData.serving,
                    state = state,
                    units = units,
                    isFoodSafeSupported = true,
                    isFoodSafeActive = foodSafeData.isFoodSafeActive,
                    isRestartButtonAvailable = foodSafeData.isFoodSafeActive,
                    logReduction = logReduction
                )
                else -> null
            }
        }
    }
}
