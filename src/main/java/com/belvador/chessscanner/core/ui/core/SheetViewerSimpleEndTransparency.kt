/*
 * Computes a 0 to 1 value from the list's scroll position. It stays 1 until the last item is in
 * view. It then falls with the scroll distance left to the end, as measured on the current layout.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.core.toPx

internal class SheetViewerSimpleEndTransparency(
    private val lazyListState: LazyListState
) : Function0<Float> {
    override operator fun invoke(): Float {
        // Adds the visible count to the first visible index. For example, first index 8 plus 4
        // visible items gives 12, which reaches a total of 12, so the end is in view.
        val visibleEnd = lazyListState.firstVisibleItemIndex + lazyListState.layoutInfo.visibleItemsInfo.size
        val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
        var transparency = 1f
        // A remaining distance of 70 px gives (70 - 20) / 100 = 0.5. Distances of 20 px or less
        // clamp to 0, and distances of 120 px or more clamp to 1.
        if (visibleEnd >= totalItemsCount) {
            // Remaining scroll distance to the end of the row, items plus the gaps between them
            transparency = (
                (lazyListState.layoutInfo.visibleItemsInfo.map { it.size }.sum() +
                    (lazyListState.layoutInfo.visibleItemsInfo.size - 1) * 6.dp.toPx() -
                    lazyListState.layoutInfo.viewportSize.width -
                    lazyListState.firstVisibleItemScrollOffset -
                    20f) / 100f
                ).coerceIn(0f, 1f)
        }
        return transparency
    }
}
