/*
 * Starts auto refresh on every run without checking whether auto refresh is active.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

class OnSkipFieldRefresh(private val model: AddGameGameViewModel) {
    suspend fun run() {
        model.startAutoRefresh()
    }
}
