/*
 * Groups food-safety products into six fixed categories, each with a display name, a description
 * and an ordered list of forms that pair one product with a title. A caller can walk values to
 * list categories and then a category's forms. Going the other way, getCategory finds the category
 * holding a product, and getForm finds that product's form inside a category. Both lookups scan
 * lists in order and return null when nothing matches.
 */
package inc.combustion.app.screens.foodsafe

import inc.combustion.framework.service.FoodSafeData

/**
 * Sealed, so the set of categories is closed and a when over it can be exhaustive.
 */
sealed interface FoodSafeCategory {
    data object Meats : FoodSafeCategory {
        override val name = "Meats"
        override val description = "Meats includes beef, pork, lamb, goat, and farm-raised game animals."
        override val forms = listOf(
                FoodSafeCategoryForm(FoodSafeData.Integrated.Product.Meats, "Intact Cut"),
                FoodSafeCategoryForm(FoodSafeData.Integrated.Product.MeatsGround,"Ground, Chopped, or Stuffed"),
        )
    }

    data object Poultry : FoodSafeCategory {
        override val name = "Poultry"
        override val description =
            "Poultry includes chicken, turkey, duck, geese, squab, guineas, ratites including ostrich and emu, and farm-raised birds."
        override val forms = listOf(
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.Poultry,"Intact Cut"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.PoultryGround,"Ground, Chopped, or Stuffed"),
        )
    }

    data object Seafood : FoodSafeCategory {
        override val name = "Seafood"
        override val description =
            "Seafood includes fish, shellfish, molluscs including squid and octopus, and other aquatic animals."
        override val forms = listOf(
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.Seafood,"Intact Cut"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.SeafoodGround,"Ground or Chopped"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.SeafoodStuffed,"Stuffed"),
        )
    }

    data object Eggs : FoodSafeCategory {
        override val name = "Eggs"
        override val description =
            "Eggs includes eggs from chicken, ducks, or other farm-raised birds."
        override val forms = listOf(
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.Eggs,"Whole Egg"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.EggsYolk,"Egg Yolk"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.EggsWhite,"Egg White"),
        )
    }

    data object Dairy : FoodSafeCategory {
        override val name = "Dairy"
        override val description =
            "Dairy includes milks, creams, and custards including ice cream mix and egg nog."
        override val forms = listOf(
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat,"Milk (<10% fat)"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.DairyCreamsGreaterThan10PercentFat,"Cream (>10% fat)"),
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.DairyOther,"Custard, Ice Cream, or Eggnog"),
        )
    }

    data object Other : FoodSafeCategory {
        override val name = "Other"
        override val description =
            "Other includes leftovers, wild game animals, and other foods not listed. This category applies the most conservative standard using Listeria as the target pathogen."
        override val forms = listOf(
            FoodSafeCategoryForm(FoodSafeData.Integrated.Product.Other,""),
        )
    }

    companion object {
        /**
         * This is a getter, so each read builds a fresh list. Its order sets the order in which
         * getCategory scans, starting with Meats.
         */
        val values: List<FoodSafeCategory> get() = listOf(Meats, Poultry, Seafood, Eggs, Dairy, Other)

        /**
         * Scans categories in values order and returns the first whose forms contain the product.
         * For example, SeafoodStuffed matches Seafood's third form and yields Seafood. A product
         * listed in no form gives null.
         */
        fun getCategory(product: FoodSafeData.Integrated.Product): FoodSafeCategory? {
            return values.firstOrNull { category ->
                category.forms.any {
                    it.product == product
                }
            }
        }
    }

    val name: String
    val description: String

    val forms: List<FoodSafeCategoryForm>

    /**
     * Looks only at this category's forms, so asking Meats for a Poultry product returns null. The
     * first matching form wins.
     */
    fun getForm(product: FoodSafeData.Integrated.Product): FoodSafeCategoryForm? {
        return forms.firstOrNull{ it.product == product }
    }
}
