package inc.combustion.app.ui.components.draganddropcolumn

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * A LazyColumn whose rows are reordered by long-pressing one and dragging it. Each time the
 * dragged row's centre crosses another row, onMove(from, to) is called; the caller moves the item
 * in its list and passes the new list back as items.
 */
@Composable
fun <T> LazyColumnDragAndDropDemo(
    items: List<T>,
    onMove: (Int, Int) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (T) -> Unit
) {
    val listState = rememberLazyListState()
    val dragDropState = remember(listState) { DragDropState(listState) }
    val currentOnMove by rememberUpdatedState(onMove)

    LazyColumn(
        modifier = modifier.pointerInput(dragDropState) {
            detectDragGesturesAfterLongPress(
                onDragStart = { offset -> dragDropState.onDragStart(offset) },
                onDrag = { change, dragAmount ->
                    change.consume()
                    dragDropState.onDrag(dragAmount, currentOnMove)
                },
                onDragEnd = { dragDropState.onDragStop() },
                onDragCancel = { dragDropState.onDragStop() }
            )
        },
        state = listState
    ) {
        itemsIndexed(items) { index, item ->
            val isDragged = index == dragDropState.draggedIndex
            Box(
                modifier = Modifier
                    .zIndex(if (isDragged) 1f else 0f)
                    .graphicsLayer { translationY = if (isDragged) dragDropState.draggedOffset else 0f }
            ) {
                content(item)
            }
        }
    }
}

/**
 * The dragged row's index and how far it is drawn from its own slot.
 */
internal class DragDropState(private val listState: LazyListState) {
    var draggedIndex by mutableStateOf<Int?>(null)
        private set
    var draggedOffset by mutableFloatStateOf(0f)
        private set

    private fun itemAt(y: Float): LazyListItemInfo? =
        listState.layoutInfo.visibleItemsInfo.firstOrNull { y >= it.offset && y < it.offset + it.size }

    fun onDragStart(offset: Offset) {
        draggedIndex = itemAt(offset.y)?.index
        draggedOffset = 0f
    }

    fun onDrag(dragAmount: Offset, onMove: (Int, Int) -> Unit) {
        val from = draggedIndex ?: return
        draggedOffset += dragAmount.y
        val dragged = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.index == from } ?: return
        val top = dragged.offset + draggedOffset
        val target = itemAt(top + dragged.size / 2f)?.takeIf { it.index != from } ?: return
        onMove(from, target.index)
        // The row now sits in the target's slot; keep it under the finger.
        val newSlotOffset = if (target.index > from) target.offset + target.size - dragged.size else target.offset
        draggedOffset = top - newSlotOffset
        draggedIndex = target.index
    }

    fun onDragStop() {
        draggedIndex = null
        draggedOffset = 0f
    }
}
