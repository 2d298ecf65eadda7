/*
 * Hides the Lichess dialog by setting the model's show flag to false.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

class OpenInLichessHideDialog(private val model: AddGameGameViewModel) {
    suspend fun run() {
        model.showLichessDialog = false
    }
}
