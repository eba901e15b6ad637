/*
 * Renders a stateless food-safety setup section from one FoodSafeState.Content snapshot. It stacks
 * a three-column category radio grid, an optional form chooser with a dropdown, an info card with
 * the selected category's description, and a Reset action with a caption. The content object
 * drives all visuals, and every user action goes out through a callback. The caller must therefore
 * produce new content, for example a new category or a toggled isFormMenuExpanded, before anything
 * on screen changes. The preview functions at the end build content through FoodSafeStateProvider
 * for several categories and pass no-op callbacks.
 */
package inc.combustion.app.screens.foodsafe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.R
import inc.combustion.app.ui.components.ChooserListItem
import inc.combustion.app.ui.components.ClickableRow
import inc.combustion.app.ui.components.CombustionDropdownItemContent
import inc.combustion.app.ui.components.CombustionDropdownMenu
import inc.combustion.app.ui.components.CombustionText
import inc.combustion.app.ui.components.IconType
import inc.combustion.app.ui.components.RadioGridItem
import inc.combustion.app.ui.components.RadioGridView
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

/**
 * Lays out the section top to bottom as a header label, a selection card, an info card, a reset
 * card and a caption, with fixed spacers between them; the modifier argument is applied only to
 * the outer Column.
 */
@Composable
fun ConfigureIntegratedCard(
    foodSafeContent: FoodSafeState.Content,
    onOpenFormMenuClick: () -> Unit,
    onSelectCategoryClick: (FoodSafeCategory) -> Unit,
    onSelectFormClick: (FoodSafeCategoryForm) -> Unit,
    onDismissMenuClick: () -> Unit,
    onResetClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Shared base text style: the "FOOD" header uses a copy with labelSecondary and a 16sp line
    // height, and the reset caption uses it unchanged, so editing it changes both.
    val bodyMediumStyle = TextStyle(
        color = MaterialTheme.combustionColors.textSecondary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = scandiaFont,
        lineHeight = 18.sp
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The labelSecondary color is given both inside the style and as the color argument, so
        // the two agree whichever one CombustionText applies.
        CombustionText(
            text = "FOOD",
            style = bodyMediumStyle.copy(
                color = MaterialTheme.combustionColors.labelSecondary,
                lineHeight = 16.sp
            ),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.combustionColors.labelSecondary
        )
        Card(
            modifier = Modifier.padding(top = 7.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                // Builds one radio item per entry in availableCategories, with the category object
                // as payload. An item shows as selected only when it equals content.category, so a
                // null category, or one missing from availableCategories, leaves nothing selected.
                // A tap passes the payload straight to onSelectCategoryClick.
                RadioGridView(
                    columns = 3,
                    radioItems = foodSafeContent.availableCategories.map { category ->
                        RadioGridItem(
                            title = category.name,
                            payload = category
                        )
                    },
                    isSelected = { foodSafeContent.category == it },
                    onSelectClick = onSelectCategoryClick
                )
                // When showForms is false, the divider and form chooser are not composed at all,
                // so isFormMenuExpanded has no visible effect.
                if (foodSafeContent.showForms) {
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                        thickness = 1.dp
                    )
                    // The trailing text is the current form's title, or empty when no form is set.
                    // Tapping the row only calls onOpenFormMenuClick; the menu appears after the
                    // caller sets isFormMenuExpanded to true.
                    ChooserListItem(
                        headlineText = "Form",
                        supportingText = null,
                        trailingText = foodSafeContent.form?.title ?: "",
                        iconType = IconType.PopUpMenu,
                        modifier = Modifier.defaultMinSize(minHeight = 44.dp),
                        onClick = onOpenFormMenuClick
                    ) {
                        // Menu entries come from the selected category's forms, not from
                        // availableCategories; a null category gives an empty menu. The entry
                        // equal to content.form gets the check icon and the others get no icon, so
                        // at most one checked entry appears if the forms are distinct. Choosing an
                        // entry calls onSelectFormClick with that form, and an outside dismissal
                        // calls onDismissMenuClick.
                        CombustionDropdownMenu(
                            isExpanded = foodSafeContent.isFormMenuExpanded,
                            content = foodSafeContent.category?.forms?.map { categoryForm ->
                                CombustionDropdownItemContent(
                                    text = categoryForm.title,
                                    leadingIconResourceId = if (categoryForm == foodSafeContent.form) {
                                        R.drawable.check
                                    } else {
                                        null
                                    },
                                    onClick = { onSelectFormClick(categoryForm) }
                                )
                            } ?: listOf(),
                            onDismiss = onDismissMenuClick
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Only this card overrides the container color, using surface1, which sets the info panel
        // apart from the default-colored cards around it.
        Card(
            modifier = Modifier,
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.combustionColors.surface1
            )
        ) {
            // Top alignment keeps the icon level with the first line when the description wraps
            // over several lines.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 11.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.info),
                    contentDescription = "",
                    modifier = Modifier.height(20.dp),
                    tint = MaterialTheme.combustionColors.textSecondary
                )
                // Shows the selected category's description, or empty text when there is no
                // category; the card itself is still drawn either way.
                CombustionText(
                    text = foodSafeContent.category?.description ?: "",
                    style = TextStyle(
                        color = MaterialTheme.combustionColors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = scandiaFont,
                        lineHeight = 21.sp
                    ),
                    modifier = Modifier.padding(start = 6.dp),
                    color = MaterialTheme.combustionColors.textPrimary
                )
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The whole padded row is the tap target for onResetClick; this composable clears nothing
        // itself, and what Reset does is left to the caller.
        Card {
            ClickableRow(
                onClick = onResetClick,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp)
            ) {
                // The red is a literal color rather than a combustionColors entry, so theme
                // changes do not affect it; it is repeated in the style and the color argument.
                CombustionText(
                    text = "Reset",
                    style = TextStyle(
                        color = Color(0xFFDF2C35),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = scandiaFont,
                        lineHeight = 21.sp
                    ),
                    modifier = Modifier.padding(start = 6.dp),
                    color = Color(0xFFDF2C35)
                )
            }
        }
        // The caption sits outside the reset card and passes bodyMediumStyle's own color back in,
        // so style and color argument cannot drift apart.
        CombustionText(
            text = "Clear existing temperature data for food safety calculations.",
            style = bodyMediumStyle,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 5.dp),
            color = bodyMediumStyle.color
        )

        // Bottom spacing only, so the last caption is not flush with whatever the caller places
        // below.
        Spacer(modifier = Modifier.height(18.dp))
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardMeatsPreview() {
    CombustionIncTheme {
        // Calls getRealFoodSafeData with no arguments, so this preview shows whatever category and
        // form the provider's defaults produce.
        val foodSafeContentParam = FoodSafeStateProvider().getRealFoodSafeData()
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardPoultryPreview() {
    CombustionIncTheme {
        // This is the only preview that passes a form explicitly, the first of Poultry.forms, so
        // its chooser row shows that form's title as trailing text.
        val foodSafeContentParam = FoodSafeStateProvider()
            .getRealFoodSafeData(
                category = FoodSafeCategory.Poultry,
                categoryForm = FoodSafeCategory.Poultry.forms.first()
            )
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardSeafoodPreview() {
    CombustionIncTheme {
        // Only the category is passed, so the form is whatever the provider picks by default for
        // Seafood.
        val foodSafeContentParam = FoodSafeStateProvider()
            .getRealFoodSafeData(category = FoodSafeCategory.Seafood)
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardEggsPreview() {
    CombustionIncTheme {
        // Same pattern as the Seafood preview, with Eggs as the category and the form left to the
        // provider.
        val foodSafeContentParam = FoodSafeStateProvider()
            .getRealFoodSafeData(category = FoodSafeCategory.Eggs)
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardDairyPreview() {
    CombustionIncTheme {
        // Same pattern again, with Dairy as the category and the provider choosing any form.
        val foodSafeContentParam = FoodSafeStateProvider()
            .getRealFoodSafeData(category = FoodSafeCategory.Dairy)
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ConfigureIntegratedCardOtherPreview() {
    CombustionIncTheme {
        // Same pattern again, with Other as the category; how the form row looks depends on that
        // category's showForms and forms in the content the provider returns.
        val foodSafeContentParam = FoodSafeStateProvider()
            .getRealFoodSafeData(category = FoodSafeCategory.Other)
        ConfigureIntegratedCard(
            foodSafeContent = foodSafeContentParam,
            onOpenFormMenuClick = {},
            onSelectCategoryClick = {},
            onSelectFormClick = {},
            onDismissMenuClick = {},
            onResetClick = {}
        )
    }
}
