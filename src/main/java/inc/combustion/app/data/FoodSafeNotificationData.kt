/*
 * Closed set of food-safety notification kinds; the two safe kinds carry preformatted text, the
 * other nothing.
 */
package inc.combustion.app.data

sealed class FoodSafeNotificationData {

    object IntegratedFoodCannotBeSafe : FoodSafeNotificationData()

    data class IntegratedFoodIsSafe(val logReductions: String) : FoodSafeNotificationData()

    data class SimplifiedFoodIsSafe(val temperature: String) : FoodSafeNotificationData()
}
