/*
 * When invoked as a function, it redraws the chess arrows, then recomputes the move options with
 * the flag true, then logs a debug line.
 */
package com.belvador.chessscanner.feature_add_game.presentation.game_view

import timber.log.Timber

internal class OnScreenSetToMoveFinish(private val model: AddGameGameViewModel) : () -> Unit {
    override fun invoke() {
        model.updateChessArrows()
        model.updateMoveOptions(true)
        Timber.d("END SET TO MOVE")
    }
}
