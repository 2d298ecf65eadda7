/*
 * Animates the pager to the page index given by the tab's toInt conversion, suspending until the
 * animation ends.
 */
package com.belvador.chessscanner.feature_core.presentation.mainview

import androidx.compose.foundation.pager.PagerState
import com.belvador.chessscanner.core.Tab
import com.belvador.chessscanner.core.toInt

internal class ScrollToTabPageAction(
    private val pagerState: PagerState,
    private val tab: Tab,
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(tab.toInt())
    }
}
