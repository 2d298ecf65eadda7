/*
 * Passes each chess move sound event straight to the sound player, adding no filtering or state of
 * its own.
 */
package com.belvador.chessscanner.feature_game_selected.presentation.game_edit_view

import com.belvador.chessscanner.feature_chess.presentation.ChessMoveSoundEvent
import com.belvador.chessscanner.feature_chess.presentation.ChessSoundPlayer

/**
 * Handles sound events for chess moves
 */
class SoundEventHandler(
    private val chessSoundPlayer: ChessSoundPlayer
) {
    /**
     * Because it is a suspend operator, a coroutine that collects sound events can call the
     * handler directly.
     */
    suspend operator fun invoke(soundEvent: ChessMoveSoundEvent) {
        chessSoundPlayer.processSoundEvent(soundEvent)
    }
}
