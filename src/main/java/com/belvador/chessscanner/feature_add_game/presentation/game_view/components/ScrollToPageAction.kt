/*
 * Coroutine body handed to launch that animates the pager to a fixed page, suspending until the
 * scroll animation finishes.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

class ScrollToPageAction(private val pagerState: PagerState, private val page: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        pagerState.animateScrollToPage(page)
    }
}
