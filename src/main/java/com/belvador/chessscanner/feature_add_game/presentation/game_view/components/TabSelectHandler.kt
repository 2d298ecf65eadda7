/*
 * Handles a tab choice: with exactly one player it also launches a pager scroll to the tab's page,
 * and the tab is always stored in the selected-tab state.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import com.belvador.chessscanner.feature_add_game.domain.data.Spieler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Selects a tab; with a single player the pager also scrolls to it
class TabSelectHandler(
    private val spieler: List<Spieler>,
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState,
    private val selectedTab: MutableState<AddGameTab>
) : (AddGameTab) -> Unit {

    override operator fun invoke(tab: AddGameTab) {
        if (spieler.size == 1) {
            coroutineScope.launch(block = ScrollToTabAction(pagerState, tab))
        }
        // Set right after launching, so the state updates before the scroll finishes.
        selectedTab.value = tab
    }
}
