/*
 * Returns 1 once the first item is scrolled off. While item 0 is first, it gives (offset - 20) /
 * 100 clamped to 0..1, so an offset of 70 gives 0.5.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.lazy.LazyListState

internal class SheetViewerSimpleStartTransparency(
    private val lazyListState: LazyListState
) : Function0<Float> {
    override operator fun invoke(): Float =
        if (lazyListState.firstVisibleItemIndex <= 0) {
            ((lazyListState.firstVisibleItemScrollOffset - 20f) / 100f).coerceIn(0f, 1f)
        } else {
            1f
        }
}
