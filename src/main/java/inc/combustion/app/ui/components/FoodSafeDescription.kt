/*
 * Turns a FoodSafe state, a product and a log-reduction value into display text and badge choices
 * for the UI. fromFoodSafeStatus is the entry point. It maps the framework state to a Status, then
 * returns a disabled description for simplified products, or builds titles, subtitles, notes and a
 * progress fraction for integrated ones. The extension functions and properties below choose badge
 * drawables, colors, font weights and visibility flags. They read only the description's product
 * kind and status, plus the progress fraction.
 */
package inc.combustion.app.ui.components

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.getCompletionCriteria
import inc.combustion.app.temperatureString
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import inc.combustion.app.ui.theme.combustionColors

/**
 * There are two implementations, chosen by product kind: Simplified products get the disabled
 * description and Integrated products get the full enabled one.
 */
sealed interface FoodSafeDescription {
    val status: FoodSafeDescription.Status
    val product: FoodSafeProduct

    /**
     * Set to "Guidance Off" for disabled descriptions, and to the cook-above or unsafe-limit
     * sentence for enabled ones.
     */
    val configTitle: String

    /**
     * Simplified products have no Medium badge; see badgeResourceId.
     */
    enum class BadgeSize {
        Medium, Large
    }

    /**
     * FoodSafe guidance is off for a simplified product.
     */
    data class FoodSafeDisabledDescription(
        override val status: FoodSafeDescription.Status,
        override val product: FoodSafeProduct.Simplified,
        override val configTitle: String
    ) : FoodSafeDescription

    /**
     * FoodSafe is enabled -> this means full walk-through of SafeCook.
     */
    data class FoodSafeEnabledDescription(
        override val status: FoodSafeDescription.Status,
        override val product: FoodSafeProduct.Integrated,
        override val configTitle: String,
        val title: String,
        val subtitle: String,
        val completionCriteriaText: String,
        val notes: String?,
        val targetLogReductionCompletedPercentage: Float?,
    ) : FoodSafeDescription

    enum class Status {
        NotSafe, Safe, SafetyImpossible;

        companion object {
            /**
             * Maps each framework state to the UI status with the same name. Because the when is
             * used as an expression, it must cover every state.
             */
            fun fromState(
                state: FoodSafeStatus.State
            ) : Status = when(state) {
                FoodSafeStatus.State.NotSafe ->
                    NotSafe

                FoodSafeStatus.State.Safe ->
                    Safe

                FoodSafeStatus.State.SafetyImpossible ->
                    SafetyImpossible
            }
        }
    }

    companion object {
        /**
         * With a simplified default product, this resolves to a FoodSafeDisabledDescription with
         * NotSafe status and "Guidance Off". The zero log reduction is never read on that path.
         */
        val DEFAULT = fromFoodSafeStatus(
            state = FoodSafeStatus.State.NotSafe,
            product = FoodSafeProduct.Simplified(FoodSafeData.Simplified.Product.Default, TemperatureUnits.CELSIUS),
            logReduction = 0.0
        )

        private fun buildFoodSafeEnabledDescription(
            status: Status,
            product: FoodSafeProduct.Integrated,
            logReduction: Double
        ) : FoodSafeEnabledDescription {
            // Progress is only computed while the food is NotSafe; Safe and SafetyImpossible leave
            // it null, which makes showProgressInsteadOfBadge false for them. toInt truncates the
            // value, so 42.7 becomes 42.
            val completionPercentage = if (status == Status.NotSafe) {
                product.getTargetLogReductionCompletedPercentage(logReduction).toInt()
            } else {
                null
            }

            val completionCriteria = product.toCompletionCriteriaString()
            val criteria = product.product.getCompletionCriteria()
            val targetLogReductionFormatted = product.getTargetPercentReductionString()
            val units = product.units.toStringShort()

            // Built once and reused as both the subtitle and the notes for SafetyImpossible. The
            // limits are 50 and 130 in Fahrenheit, and 10 and 55 otherwise.
            val unsafeLimitString = "Food has exceeded 6 hours between ${
                if (product.units == TemperatureUnits.FAHRENHEIT) "50" else "10"
            } $units and ${
                if (product.units == TemperatureUnits.FAHRENHEIT) "130" else "55"
            } $units and cannot meet USDA/FDA standards."

            // The threshold is used unchanged for Celsius and passed through cToF for any other
            // unit, so it is treated as a Celsius value.
            val raw: Double = when(product.units) {
                TemperatureUnits.CELSIUS -> criteria.selectedThresholdReferenceTemperature
                else -> criteria.selectedThresholdReferenceTemperature.cToF()
            }

            // Only the first element of the returned pair is used as the display text.
            val temp = raw.temperatureString(false, true).first

            val safeTitle = when(status) {
                // A truncated percentage of 0, which includes any raw value below 1, shows the
                // starting temperature instead of "SafeCook 0%".
                Status.NotSafe -> if (completionPercentage == 0) {
                    "SafeCook starts at $temp $units"
                } else {
                    "SafeCook $completionPercentage%"
                }

                Status.Safe -> {
                    "SafeCook Complete"
                }

                Status.SafetyImpossible -> "SafeCook"
            }

            val subtitle = when(status) {
                // Cook above x until y% bacteria are destroyed
                Status.NotSafe -> "Cook above $temp $units until \n${targetLogReductionFormatted}% bacteria are destroyed"
                // Cooked above x and y% bacteria are destroyed
                Status.Safe -> "Cooked above $temp $units and \n${targetLogReductionFormatted}% bacteria are destroyed"

                Status.SafetyImpossible -> unsafeLimitString
            }

            // This becomes the subtitle field; for NotSafe it is the product's string form.
            val completionCriteria2 = when(status) {
                Status.NotSafe -> "$product"
                Status.Safe -> "$targetLogReductionFormatted% bacteria destroyed"

                Status.SafetyImpossible -> "CAUTION"
            }

            val notes = when(status) {
                Status.NotSafe -> null
                Status.Safe -> null
                Status.SafetyImpossible -> unsafeLimitString
            }

            // The field names shift here: the cook-above sentence goes to configTitle, the status
            // line goes to subtitle, and the criteria string goes to completionCriteriaText.
            return FoodSafeEnabledDescription(
                status = status,
                product = product,
                configTitle = subtitle,
                title = safeTitle,
                subtitle = completionCriteria2,
                completionCriteriaText = completionCriteria,
                notes = notes,
                targetLogReductionCompletedPercentage = completionPercentage?.let {
                    // Converts the whole-number percentage to a fraction, so 42 becomes 0.42.
                    it / 100f
                }
            )
        }

        /**
         * logReduction is only passed on for integrated products.
         */
        fun fromFoodSafeStatus(
            state: FoodSafeStatus.State,
            product: FoodSafeProduct,
            logReduction: Double
        ) : FoodSafeDescription {
            val status = Status.fromState(state)

            return when (product) {
                is FoodSafeProduct.Simplified -> {
                    FoodSafeDisabledDescription(
                        status = status,
                        product = product,
                        configTitle = "Guidance Off"
                    )
                }
                is FoodSafeProduct.Integrated -> {
                    buildFoodSafeEnabledDescription(
                        status = status,
                        product = product,
                        logReduction = logReduction
                    )
                }
            }
        }
    }
}

private const val UNSAFE_ZOME_MIN_F: String = "50"

private const val UNSAFE_ZOME_MAX_F: String = "130"

private const val UNSAFE_ZOME_MIN_C: String = "10"

private const val UNSAFE_ZOME_MAX_C: String = "55"

/**
 * Zero is the Android null resource id and marks "no badge"; shouldShowBadge tests against it.
 */
private val RESOURCES_ID_NULL: Int = 0

/**
 * Simplified products return early. For the rest, status picks the drawable, and any size other
 * than Medium falls to the large variant.
 */
fun FoodSafeDescription.badgeResourceId(badgeSize: FoodSafeDescription.BadgeSize): Int {
    // Simplified products only have a large "unset" badge
    if (this.product is FoodSafeProduct.Simplified) {
        // A simplified product at Medium size gets no badge.
        return if (badgeSize == FoodSafeDescription.BadgeSize.Medium) RESOURCES_ID_NULL
        else inc.combustion.app.R.drawable.food_safe_badge_unset_large
    }

    val icon = when (this.status) {
        FoodSafeDescription.Status.SafetyImpossible ->
            when (badgeSize) {
                FoodSafeDescription.BadgeSize.Medium -> inc.combustion.app.R.drawable.food_safe_badge_safety_impossible_medium

                else -> inc.combustion.app.R.drawable.food_safe_badge_safety_impossible_large
            }
        FoodSafeDescription.Status.NotSafe ->
            when (badgeSize) {
                FoodSafeDescription.BadgeSize.Medium -> inc.combustion.app.R.drawable.food_safe_badge_not_safe_medium
                else -> inc.combustion.app.R.drawable.food_safe_badge_not_safe_large
            }
        FoodSafeDescription.Status.Safe ->
            when (badgeSize) {
                FoodSafeDescription.BadgeSize.Medium -> inc.combustion.app.R.drawable.food_safe_badge_safe_medium
                else -> inc.combustion.app.R.drawable.food_safe_badge_safe_large
            }
        else -> RESOURCES_ID_NULL
    }

    return icon
}

@Composable
fun FoodSafeDescription.badgeColor(): Color {
    // Simplified products are always tertiary, whatever their status.
    if (this.product is FoodSafeProduct.Integrated) {
        return when (this.status) {
            FoodSafeDescription.Status.NotSafe -> MaterialTheme.combustionColors.textTertiary
            FoodSafeDescription.Status.Safe -> MaterialTheme.combustionColors.foodSafeGreen
            FoodSafeDescription.Status.SafetyImpossible -> MaterialTheme.combustionColors.foodSafeOrange
        }
    } else {
        return MaterialTheme.combustionColors.textTertiary
    }
}

@Composable
fun FoodSafeDescription.Status.subtitleColor(): Color =
    when (this) {
        // Only SafetyImpossible is shown in orange, paired with the Medium weight from
        // subtitleFontWeight.
        FoodSafeDescription.Status.SafetyImpossible -> MaterialTheme.combustionColors.foodSafeOrange

        else -> MaterialTheme.combustionColors.textSecondary
    }

@Composable
fun FoodSafeDescription.Status.subtitleFontWeight(): FontWeight =
    when (this) {
        FoodSafeDescription.Status.SafetyImpossible -> FontWeight.Medium
        else -> FontWeight.Normal
    }

val FoodSafeDescription.showFoodSafeEnabled: Boolean
    get() = this.product is FoodSafeProduct.Integrated

val FoodSafeDescription.configSubTitle: String
    get() {
        // Empty for simplified products and for SafetyImpossible, where the unsafe-limit text
        // takes the place of guidance.
        return if (this.product is FoodSafeProduct.Integrated &&
            this.status != FoodSafeDescription.Status.SafetyImpossible
        ) "to meet USDA/FDA Guidance" else ""
    }

/**
 * Makes the subtitle fully transparent when configSubTitle is empty, and fully opaque otherwise.
 */
val FoodSafeDescription.configSubTitleAlpha: Float
    get() = if (this.configSubTitle.isEmpty()) 0f else 1f

/**
 * Reads only the given id, not the receiver; any nonzero id counts as a badge.
 */
fun FoodSafeDescription.shouldShowBadge(badgeResourceId: Int): Boolean =
    badgeResourceId != 0

/**
 * True only for enabled descriptions in NotSafe status, since only that status sets the fraction.
 */
val FoodSafeDescription.showProgressInsteadOfBadge: Boolean
    get() = (this is FoodSafeDescription.FoodSafeEnabledDescription) &&
            (this.targetLogReductionCompletedPercentage != null)
