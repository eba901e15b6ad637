// Stands in for the food-safe types of the Combustion device framework (inc.combustion.framework.service):
// FoodSafeData, FoodSafeStatus, OverheatingSensors.
package inc.combustion.framework.service

sealed class FoodSafeData {
    abstract val mode: Mode
    abstract val serving: Serving

    enum class Mode { Simplified, Integrated; companion object }

    enum class Serving { Immediately, CookAndChill; companion object }

    data class Simplified(val product: Product, override val serving: Serving) : FoodSafeData() {
        override val mode get() = Mode.Simplified

        enum class Product {
            Default, AnyPoultry, BeefCuts, PorkCuts, VealCuts, LambCuts, GroundMeats, HamFreshOrSmoked,
            HamCookedAndReheated, Eggs, FishAndShellfish, Leftovers, Casseroles;
            companion object
        }
    }

    data class Integrated(
        val product: Product,
        override val serving: Serving,
        val completionCriteria: CompletionCriteria,
    ) : FoodSafeData() {
        override val mode get() = Mode.Integrated

        enum class Product {
            Poultry, PoultryGround, Meats, MeatsGround, Seafood, SeafoodGround, SeafoodStuffed,
            DairyMilkLessThan10PercentFat, DairyCreamsGreaterThan10PercentFat, DairyOther, Other, Eggs,
            EggsYolk, EggsWhite, Custom;
            companion object
        }

        /** Temperatures in Celsius, D-value in seconds at the reference temperature. */
        data class CompletionCriteria(
            val selectedThresholdReferenceTemperature: Double = 0.0,
            val zValue: Double = 0.0,
            val referenceTemperature: Double = 0.0,
            val dValueAtRt: Double = 0.0,
            val targetLogReduction: Double = 0.0,
        )
    }

    companion object {
        val DEFAULT: FoodSafeData = Simplified(Simplified.Product.Default, Serving.Immediately)
    }
}

data class FoodSafeStatus(
    val state: State,
    val logReduction: Double,
    val secondsAboveThreshold: UInt,
    val sequenceNumber: UInt,
) {
    enum class State { NotSafe, Safe, SafetyImpossible; companion object }
}

data class OverheatingSensors(val values: List<Int>)
