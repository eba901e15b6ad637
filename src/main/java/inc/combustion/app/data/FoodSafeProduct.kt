/*
 * Wraps a framework FoodSafeData choice with a temperature unit and turns it into display text.
 * fromFoodSafeData maps each framework variant to the matching subclass, and the text methods then
 * branch on that subclass. Simplified products show a fixed target temperature in the chosen unit,
 * while Integrated products show a log reduction read from getCompletionCriteria, along with
 * progress toward it and a rounded percent-reduction string.
 */
package inc.combustion.app.data

import inc.combustion.app.getCompletionCriteria
import inc.combustion.app.toDecorativeString
import inc.combustion.framework.service.FoodSafeData
import kotlin.math.pow

sealed class FoodSafeProduct {
    //
    // Static
    //
    companion object {
        fun fromFoodSafeData(foodSafeData: FoodSafeData, units: TemperatureUnits): FoodSafeProduct {
            return when (foodSafeData) {
                is FoodSafeData.Simplified -> Simplified(foodSafeData.product, units)
                is FoodSafeData.Integrated -> Integrated(foodSafeData.product, units)
            }
        }

        val DEFAULT = Simplified(
            product = FoodSafeData.Simplified.Product.Default,
            units = TemperatureUnits.CELSIUS
        )
    }

    //
    // API
    //
    abstract val units: TemperatureUnits
    /**
     * Final, so the data classes cannot replace this text with their generated form; the Default
     * simplified product shows its criteria after "Default - ".
     */
    final override fun toString(): String = when (this) {
        is Simplified -> if (product == FoodSafeData.Simplified.Product.Default) {
            "Default - ${this.toCompletionCriteriaString()}"
        } else {
            product.toString()
        }
        is Integrated -> product.toDecorativeString()
    }

    fun toCompletionCriteriaString(): String {
        return when (this) {
            is Simplified -> {
                // Picks the Celsius or Fahrenheit literal by units and appends
                // units.toStringShort() after a space.
                fun simple(c: String, f: String) = "${when(units) {
                    TemperatureUnits.CELSIUS -> c
                    TemperatureUnits.FAHRENHEIT -> f
                }} ${units.toStringShort()}"
                when (product) {
                    FoodSafeData.Simplified.Product.Default,
                    FoodSafeData.Simplified.Product.AnyPoultry,
                    FoodSafeData.Simplified.Product.HamCookedAndReheated,
                    FoodSafeData.Simplified.Product.Leftovers,
                    FoodSafeData.Simplified.Product.Casseroles -> simple("73.9", "165")
                    // These cuts add a rest time to the target, e.g. for Fahrenheit "145", the
                    // short unit, then " + 3 minutes".
                    FoodSafeData.Simplified.Product.BeefCuts,
                    FoodSafeData.Simplified.Product.PorkCuts,
                    FoodSafeData.Simplified.Product.VealCuts,
                    FoodSafeData.Simplified.Product.LambCuts,
                    FoodSafeData.Simplified.Product.HamFreshOrSmoked -> {
                        val t = when(units) {
                            TemperatureUnits.CELSIUS -> "62.8"
                            TemperatureUnits.FAHRENHEIT -> "145"
                        }
                        "$t ${units.toStringShort()} + 3 minutes"
                    }
                    FoodSafeData.Simplified.Product.GroundMeats,
                    FoodSafeData.Simplified.Product.Eggs -> {
                        val t = when(units) {
                            TemperatureUnits.CELSIUS -> "71.1"
                            TemperatureUnits.FAHRENHEIT -> "160"
                        }
                        "$t ${units.toStringShort()}"
                    }
                    FoodSafeData.Simplified.Product.FishAndShellfish -> simple("62.8", "145")
                }
            }
            is Integrated -> {
                // Whole numbers drop the decimal part, so 5.0 gives "5-log reduction" while 6.5
                // stays "6.5-log reduction".
                val targetLogReduction = product.getCompletionCriteria().targetLogReduction
                "${if (targetLogReduction.isInt()) targetLogReduction.toInt().toString() else targetLogReduction.toString()}-log reduction"
            }
        }
    }

    private fun Double.isInt(): Boolean = this.isFinite() && this == Math.floor(this)

    //
    // Types
    //
    data class Simplified(
        val product: FoodSafeData.Simplified.Product,
        override val units: TemperatureUnits
    ) : FoodSafeProduct()

    data class Integrated(
        val product: FoodSafeData.Integrated.Product,
        override val units: TemperatureUnits
    ) : FoodSafeProduct() {
        // Returns achieved over target as a percentage, e.g. 3.0 of a 6.0 target gives 50.0; it is
        // not clamped, so it can pass 100, and a target of zero or below yields 0.0 instead of
        // dividing.
        fun getTargetLogReductionCompletedPercentage(logReduction: Double): Double {
            val targetLogReduction = product.getCompletionCriteria().targetLogReduction
            return if (targetLogReduction > 0.0) {
                (logReduction / targetLogReduction) * 100.0
            } else {
                0.0
            }
        }

        // Computed as (1 - 10^-target) * 100, so a target of 2 gives about 99.
        private val targetPercentReduction: Double
            get() = (1 - 10.0.pow(-1 * product.getCompletionCriteria().targetLogReduction)) * 100.0
        // Cuts the text at the first digit that is not a 9 and rounds that digit on the one after
        // it; e.g. "99.99873" has '8' at index 5 followed by 7, so it becomes "99.99" plus 9,
        // "99.999". Values of 100 or more become "100", and values under 99 keep their full Double
        // text.
        fun getTargetPercentReductionString(): String {
            var str = targetPercentReduction.toString()

            val digitStartIndex = str.indexOfFirst { it != '.' && it != '9' }
            if (targetPercentReduction >= 100.0) {
                str = "100"
            } else if (targetPercentReduction >= 99.0 && digitStartIndex > 0) {
                val digit = str[digitStartIndex].digitToInt()
                val nextDigit = str.getOrNull(digitStartIndex + 1)?.digitToIntOrNull()

                str = str.substring(0, digitStartIndex)
                // The digit at digitStartIndex is never 9, so adding one cannot reach 10.
                if (nextDigit != null && nextDigit >= 5) {
                    str += digit + 1
                } else if (digit != 0) {
                    str += digit
                }
            }
            return str
        }
    }
}
