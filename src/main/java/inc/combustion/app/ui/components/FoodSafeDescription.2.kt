package inc.combustion.app.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.ui.theme.combustionColors

/**
 * Fahrenheit and Celsius bounds are held as text rather than numbers.
 */
private const val UNSAFE_ZOME_MIN_F: String = "50"

private const val UNSAFE_ZOME_MAX_F: String = "130"

private const val UNSAFE_ZOME_MIN_C: String = "10"

private const val UNSAFE_ZOME_MAX_C: String = "55"

/**
 * Zero stands for "no drawable"; shouldShowBadge treats zero as "no badge".
 */
private val RESOURCES_ID_NULL: Int = 0

fun FoodSafeDescription.badgeResourceId(badgeSize: FoodSafeDescription.BadgeSize): Int {
    // Simplified products only have a large "unset" badge
    if (this.product is FoodSafeProduct.Simplified) {
        // Simplified products get no medium badge; every other size gets the large unset badge.
        return if (badgeSize == FoodSafeDescription.BadgeSize.Medium) RESOURCES_ID_NULL
        else inc.combustion.app.R.drawable.food_safe_badge_unset_large
    }

    // A status not listed below gets no badge.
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
    // Only Integrated products get a status-specific color; all others use the tertiary text
    // color.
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
        // The subtitle is empty for non-Integrated products and for SafetyImpossible, and
        // configSubTitleAlpha depends on that emptiness.
        return if (this.product is FoodSafeProduct.Integrated &&
            this.status != FoodSafeDescription.Status.SafetyImpossible
        ) "to meet USDA/FDA Guidance" else ""
    }

/**
 * Fully transparent when the subtitle is empty, opaque otherwise.
 */
val FoodSafeDescription.configSubTitleAlpha: Float
    get() = if (this.configSubTitle.isEmpty()) 0f else 1f

fun FoodSafeDescription.shouldShowBadge(badgeResourceId: Int): Boolean =
    badgeResourceId != 0

/**
 * A badge is shown unless this is an enabled description with a non-null completion percentage.
 */
val FoodSafeDescription.showProgressInsteadOfBadge: Boolean
    get() = (this is FoodSafeDescription.FoodSafeEnabledDescription) &&
            (this.targetLogReductionCompletedPercentage != null)
