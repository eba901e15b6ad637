package inc.combustion.app.ui.components

import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.getCompletionCriteria
import inc.combustion.app.temperatureString
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus

sealed interface FoodSafeDescription {
    val status: FoodSafeDescription.Status
    val product: FoodSafeProduct

    val configTitle: String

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
             * This when is exhaustive, so adding a State value without a mapping fails to compile.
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
         * Built from a Simplified product, so DEFAULT is always a FoodSafeDisabledDescription and
         * its log reduction is unused.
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
            // Only a cook that is not yet safe reports progress; Safe and SafetyImpossible leave
            // the percentage, and so the progress fraction, null.
            val completionPercentage = if (status == Status.NotSafe) {
                // toInt truncates, so 0.9% becomes 0 and the title below still shows the start
                // temperature instead of a percentage.
                product.getTargetLogReductionCompletedPercentage(logReduction).toInt()
            } else {
                null
            }

            val completionCriteria = product.toCompletionCriteriaString()
            val criteria = getCompletionCriteria(product.product)
            val targetLogReductionFormatted = product.targetPercentReductionString
            val units = product.units.toStringShort()

            // Limits are fixed per unit rather than converted: 50 and 130 for Fahrenheit, 10 and
            // 55 otherwise.
            val unsafeLimitString = "Food has exceeded 6 hours between ${
                if (product.units == TemperatureUnits.FAHRENHEIT) "50" else "10"
            } $units and ${
                if (product.units == TemperatureUnits.FAHRENHEIT) "130" else "55"
            } $units and cannot meet USDA/FDA standards."

            // The threshold reference temperature is held in Celsius and converted for any other
            // unit.
            val raw: Double = when(product.units) {
                TemperatureUnits.CELSIUS -> criteria.selectedThresholdReferenceTemperature
                else -> criteria.selectedThresholdReferenceTemperature.cToF()
            }

            val temp = raw.temperatureString(false, true).first

            val safeTitle = when(status) {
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

            val completionCriteria2 = when(status) {
                // Uses the product's own string form as the status line.
                Status.NotSafe -> "$product"
                Status.Safe -> "$targetLogReductionFormatted% bacteria destroyed"

                Status.SafetyImpossible -> "CAUTION"
            }

            // Only SafetyImpossible carries notes, repeating the limit text it also uses as its
            // config title.
            val notes = when(status) {
                Status.NotSafe -> null
                Status.Safe -> null
                Status.SafetyImpossible -> unsafeLimitString
            }

            // configTitle takes the cook-above sentence, while subtitle takes the short status
            // line from completionCriteria2.
            return FoodSafeEnabledDescription(
                status = status,
                product = product,
                configTitle = subtitle,
                title = safeTitle,
                subtitle = completionCriteria2,
                completionCriteriaText = completionCriteria,
                notes = notes,
                targetLogReductionCompletedPercentage = completionPercentage?.let {
                    // Converts a whole percent to a fraction, e.g. 45 becomes 0.45f.
                    it / 100f
                }
            )
        }

        /**
         * Simplified products get only a status and "Guidance Off"; logReduction matters only for
         * Integrated products.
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
