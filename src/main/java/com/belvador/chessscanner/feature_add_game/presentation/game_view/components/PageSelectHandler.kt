/*
 * Forwards a player selection, then launches a coroutine that animates the pager to the page with
 * the same index.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Selects a player and scrolls the pager to that player's page
class PageSelectHandler(
    private val onSelectPlayer: (Int) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : (Int) -> Unit {

    override operator fun invoke(i: Int) {
        onSelectPlayer.invoke(i)
        // The scroll runs asynchronously, so invoke returns before the animation ends.
        coroutineScope.launch(block = ScrollToPageAction(pagerState, i))
    }
}
