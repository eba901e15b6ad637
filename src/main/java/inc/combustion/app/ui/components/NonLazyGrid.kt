/*
 * Lays out itemCount cells in a fixed number of equal-width columns and composes every cell at
 * once, with no lazy skipping of off-screen items. The row count comes from a ceiling division,
 * and each row is built cell by cell. Each cell's content gets its item, row and column index.
 * Optional dividers go only between cells and between rows, never after the last one.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NonlazyGrid(
    columns: Int,
    itemCount: Int,
    modifier: Modifier = Modifier,
    columnDivider: (@Composable () -> Unit)? = null,
    rowDivider: (@Composable () -> Unit)? = null,
    content: @Composable (item: Int, row: Int, column: Int) -> Unit
) {
    // Ceiling division: 7 items in 3 columns gives 7 mod 3 = 1, so 2 + 1 = 3 rows. columns must
    // not be zero, or mod throws, and itemCount 0 yields no rows.
    val rows = if (itemCount.mod(columns) > 0) {
        itemCount / columns + 1
    } else {
        itemCount / columns
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        repeat(rows) { rowIndex ->
            Row(
                modifier = Modifier.height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                repeat(columns) { columnIndex ->
                    val itemIndex = (rowIndex * columns) + columnIndex
                    // Trailing boxes are still placed in a partial last row (for example items 7
                    // and 8 of 7..8), keeping column widths aligned.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (itemIndex < itemCount) {
                            content(
                                itemIndex,
                                rowIndex,
                                columnIndex
                            )
                        }
                    }
                    columnDivider?.let {
                        if (columnIndex < columns - 1) it()
                    }
                }
            }
            rowDivider?.let {
                if (rowIndex < rows - 1) it()
            }
        }
    }
}
