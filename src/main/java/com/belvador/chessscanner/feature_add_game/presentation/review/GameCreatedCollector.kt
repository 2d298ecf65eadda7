/*
 * Flow collector that passes the game id of GameCreated events to the callback and ignores every
 * other ReviewViewModel event.
 */
package com.belvador.chessscanner.feature_add_game.presentation.review

import kotlinx.coroutines.flow.FlowCollector

class GameCreatedCollector(
    private val onGameCreated: (Long) -> Unit,
) : FlowCollector<ReviewViewModel.UiEvent> {
    override suspend fun emit(event: ReviewViewModel.UiEvent) {
        if (event is ReviewViewModel.UiEvent.GameCreated) {
            onGameCreated(event.gameId)
        }
    }
}
