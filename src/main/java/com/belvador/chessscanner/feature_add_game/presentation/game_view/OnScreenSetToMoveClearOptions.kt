/*
 * Empties the model's move options list when run; nothing else is changed.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

class OnScreenSetToMoveClearOptions(private val model: AddGameGameViewModel) {
    suspend fun run() {
        model.moveOptions = listOf()
    }
}
