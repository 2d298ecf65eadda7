/*
 * Clears the model's loading flag when run; nothing else changes.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

class LoadFinish(private val model: AddGameGameViewModel) {
    suspend fun run() {
        model.loading = false
    }
}
