/*
 * Restarts the model's auto refresh only while auto refresh is active; otherwise it does nothing.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

class OnSelectMoveOptionRefreshSecond(private val model: AddGameGameViewModel) {
    suspend fun run() {
        if (model.autoRefreshActive) {
            model.startAutoRefresh()
        }
    }
}
