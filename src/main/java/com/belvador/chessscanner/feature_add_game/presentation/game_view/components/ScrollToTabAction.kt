/*
 * Coroutine body handed to launch that animates the pager to the page index given by the tab's
 * toInt value.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ScrollToTabAction(private val pagerState: PagerState, private val tab: AddGameTab) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(tab.toInt())
    }
}
